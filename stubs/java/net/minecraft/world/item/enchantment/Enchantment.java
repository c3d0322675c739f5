// Minecraft stand-in; "-" is no exclusive set.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;

public record Enchantment(String description, int getMaxLevel, String exclusiveSet) {
    /**
     * Checks only first's set; Minecraft checks both.
     */
    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        String exclusiveSet = first.value().exclusiveSet;
        return !first.equals(second) && (exclusiveSet.equals("-") || !exclusiveSet.equals(second.value().exclusiveSet));
    }
}
