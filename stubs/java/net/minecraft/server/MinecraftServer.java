// Minecraft stand-in.
package net.minecraft.server;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public class MinecraftServer {
    private final Registry<Enchantment> enchantments = new Registry<>();

    public MinecraftServer() {
        // Name, maximum level, exclusive set.
        String[] fields = "sharpness 5 damage smite 5 damage unbreaking 3 - mending 1 -".split(" ");
        // Registers only these four enchantments, unlike Minecraft's full set.
        for (int i = 0; i < fields.length; i += 3) {
            enchantments.register(ResourceLocation.withDefaultNamespace(fields[i]), new Enchantment(fields[i], Integer.parseInt(fields[i + 1]), fields[i + 2]));
        }
    }

    public RegistryAccess registryAccess() { return new RegistryAccess(enchantments); }
}
