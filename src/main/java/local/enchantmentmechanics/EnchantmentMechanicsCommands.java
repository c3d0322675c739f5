/*
 * Registers an operator command whose reload subcommand re-reads the settings and, only when that
 * succeeds, resolves the per-enchantment caps against the server's registry; a failed read keeps
 * the earlier settings and returns 0.
 */
package local.enchantmentmechanics;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public final class EnchantmentMechanicsCommands {
    private EnchantmentMechanicsCommands() {
    }

    // /enchantmentmechanics reload, for operators: reads the settings file again.
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(LiteralArgumentBuilder.<CommandSourceStack>literal(EnchantmentMechanicsForge.MOD_ID)
                .requires(source -> source.hasPermission(2))
                .then(LiteralArgumentBuilder.<CommandSourceStack>literal("reload").executes(context -> {
                    if (!EnchantmentMechanicsConfig.reload()) {
                        context.getSource().sendFailure(Component.literal("Could not read the settings"));
                        return 0;
                    }
                    // Each successful reload installs a fresh settings object with no resolved
                    // caps, so without this step the file's per-enchantment levels would be
                    // ignored.
                    EnchantmentMechanicsConfig.validateEnchantments(context.getSource().getServer().registryAccess());
                    context.getSource().sendSuccess(() -> Component.literal("Reloaded the settings"), true);
                    return 1;
                })));
    }
}
