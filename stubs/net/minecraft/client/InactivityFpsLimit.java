// Stand-in for Minecraft's InactivityFpsLimit option values.
package net.minecraft.client;

public enum InactivityFpsLimit {
    MINIMIZED, AFK
}
