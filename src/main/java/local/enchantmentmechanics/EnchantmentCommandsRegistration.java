/*
 * Hooks the mod's commands into Fabric's command registration event so they are added each time
 * that event fires.
 */
package local.enchantmentmechanics;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

final class EnchantmentCommandsRegistration {
    static void init() {
        try {
            // The registry context and environment selection are ignored, so the same commands
            // register in every environment.
            CommandRegistrationCallback.EVENT.register((dispatcher, context, selection) -> EnchantmentMechanicsCommands.register(dispatcher));
        } catch (Throwable ignored) {
            // Any failure during registration is silently ignored.
        }
    }
}
