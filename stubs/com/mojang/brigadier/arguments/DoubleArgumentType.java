// Stand-in for Brigadier's DoubleArgumentType: a number within min..max.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record DoubleArgumentType(double minimum, double maximum) implements ArgumentType<Double> {
    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(String word) throws CommandSyntaxException {
        try {
            double value = Double.parseDouble(word);
            if (value >= minimum && value <= maximum) {
                return value;
            }
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected double, found " + word);
        }
        // Brigadier names only the bound that was crossed, as "must not be less than" or "more
        // than".
        throw new CommandSyntaxException("Double must be within " + minimum + " and " + maximum + ", found " + word);
    }
}
