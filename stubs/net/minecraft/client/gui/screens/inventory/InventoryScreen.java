// Stand-in for Minecraft's InventoryScreen: a plain screen for the player.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class InventoryScreen extends Screen {
    public InventoryScreen(Minecraft.LocalPlayer player) {}
}
