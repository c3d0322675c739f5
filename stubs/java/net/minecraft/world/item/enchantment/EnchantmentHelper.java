// Minecraft stand-in.
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    /**
     * Unlike Minecraft, enchanted books return these same enchantments, not their stored ones.
     */
    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) { return stack.getEnchantments(); }
    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) { stack.setEnchantments(enchantments); }
    public static boolean hasAnyEnchantments(ItemStack stack) { return !stack.getEnchantments().isEmpty(); }

    public static void updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> updater) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(stack.getEnchantments());
        updater.accept(enchantments);
        stack.setEnchantments(enchantments.toImmutable());
    }
}
