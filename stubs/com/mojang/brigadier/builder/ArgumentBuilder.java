// Stand-in for Brigadier's ArgumentBuilder: a command tree node with its children and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        // A child whose name is already present is kept beside the old one here, whereas Brigadier
        // merges the two.
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    @SuppressWarnings("unchecked")
    private T getThis() {
        return (T) this;
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    public ArgumentBuilder<S, ?> getChild(String name) {
        return arguments.stream().filter(a -> a instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(name))
                .findFirst().orElse(null);
    }
}
