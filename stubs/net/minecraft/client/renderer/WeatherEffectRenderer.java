// Stand-in for Minecraft's WeatherEffectRenderer: the members that the CryoFX mixin targets; it draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public class WeatherEffectRenderer {
    private static final Identifier RAIN_LOCATION = Identifier.fromNamespaceAndPath("minecraft", "textures/environment/rain.png");
    private static final Identifier SNOW_LOCATION = Identifier.fromNamespaceAndPath("minecraft", "textures/environment/snow.png");

    /**
     * Both methods are empty here, whereas the game draws rain and snow in them.
     */
    public void render() {}

    private void renderInstances(VertexConsumer builder, List<ColumnInstance> columns, Vec3 cameraPos, float maxAlpha, int radius, float intensity) {}

    public record ColumnInstance() {}
}
