// Stand-in for Minecraft's Vec3, a parameter type of the weather renderer.
package net.minecraft.world.phys;

public class Vec3 {}
