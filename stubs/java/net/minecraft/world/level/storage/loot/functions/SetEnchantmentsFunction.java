// Minecraft stand-in.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.loot.LootContext;

public class SetEnchantmentsFunction extends LootItemConditionalFunction {
    private final ItemEnchantments enchantments;

    public SetEnchantmentsFunction(ItemEnchantments enchantments) { this.enchantments = enchantments; }

    /**
     * Replaces all enchantments; Minecraft sets listed levels individually.
     */
    protected ItemStack run(ItemStack stack, LootContext context) {
        stack.setEnchantments(enchantments);
        return stack;
    }
}
