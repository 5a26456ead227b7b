// Stand-in for Minecraft's BlockHitResult: the block under the crosshair.
package net.minecraft.world.phys;

public class BlockHitResult {}
