// Brigadier stand-in.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        // Matches only literal words split on single spaces; Brigadier also parses argument nodes.
        for (String word : input.split(" ")) {
            node = node.arguments.stream().filter(next -> next.literal.equals(word) && next.requirement.test(source)).findFirst().orElse(LiteralArgumentBuilder.literal(word));
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown command: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
