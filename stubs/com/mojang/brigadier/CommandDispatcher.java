// Stand-in for Brigadier's CommandDispatcher: registers command trees and runs a typed line through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public LiteralArgumentBuilder<S> getRoot() {
        return root;
    }

    /** Walks literals by name, else parses the word with the node's argument. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.split(" ")) {
            ArgumentBuilder<S, ?> next = node.getChild(word);
            if (next == null) {
                // Only the first argument child is tried here, whereas Brigadier tries every
                // argument child and keeps the best parse.
                next = node.getArguments().stream().filter(RequiredArgumentBuilder.class::isInstance).findFirst().orElse(null);
            }
            if (next instanceof RequiredArgumentBuilder<?, ?> argument) {
                arguments.put(argument.getName(), argument.getType().parse(word));
            }
            node = next;
            if (node == null) {
                break;
            }
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
