// Minecraft stand-in.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record RegistryAccess(Registry<?> enchantments) {
    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Key ignored: always enchantments.
        return (Registry<E>) enchantments;
    }
}
