// Minecraft stand-in.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer getServer, int permissionLevel) {
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    /**
     * Ignores allowLogging, which Minecraft uses to tell operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { sendFailure(message.get()); }
    public void sendFailure(Component message) { System.out.println(message.getString()); }
}
