// Stand-in for Blaze3D's VertexConsumer: the vertex call that the weather hook shears.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
}
