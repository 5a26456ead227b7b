// Stand-in for Minecraft's Screen: a plain screen that draws nothing.
package net.minecraft.client.gui.screens;

public class Screen {}
