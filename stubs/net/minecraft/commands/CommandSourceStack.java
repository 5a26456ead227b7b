// Stand-in for Minecraft's CommandSourceStack: the client player running a command; answers go to the chat (stdout).
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    /**
     * Ignores broadcastToAdmins, unlike Minecraft, which then also tells operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println("[Chat] " + message.get().getString());
    }
}
