// Minecraft stand-in.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public abstract class LootItemConditionalFunction {
    /**
     * Ignores conditions; Minecraft tests them first.
     */
    public ItemStack apply(ItemStack stack, LootContext context) { return run(stack, context); }

    protected abstract ItemStack run(ItemStack stack, LootContext context);
}
