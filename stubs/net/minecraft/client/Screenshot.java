// Stand-in for Minecraft's Screenshot: there is no picture to save, so it only reports the name.
package net.minecraft.client;

import java.io.File;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {}

    public static void grab(File gameDirectory, String name, Minecraft.RenderTarget target, int downscale, Consumer<Component> callback) {
        callback.accept(Component.literal("Saved screenshot as " + name));
    }
}
