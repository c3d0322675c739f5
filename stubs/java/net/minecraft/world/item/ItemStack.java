// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.server.level.*;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private int damage;
    private ItemEnchantments enchantments = ItemEnchantments.EMPTY;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return item; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public int getCount() { return count; }
    public void shrink(int amount) { count -= amount; }
    public ItemEnchantments getEnchantments() { return enchantments; }
    public void setEnchantments(ItemEnchantments enchantments) { this.enchantments = enchantments; }
    /**
     * Unlike Minecraft, enchanted books count as unenchanted here even when they hold
     * enchantments, and other stacks are checked only against their own set.
     */
    public boolean isEnchanted() { return !is(Items.ENCHANTED_BOOK) && !enchantments.isEmpty(); }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int count) { return transmuteCopy(item, count); }
    public ItemStack transmuteCopy(Item newItem) { return transmuteCopy(newItem, count); }

    private ItemStack transmuteCopy(Item newItem, int newCount) {
        ItemStack copy = new ItemStack(newItem, newCount);
        copy.damage = damage;
        copy.enchantments = enchantments;
        return copy;
    }

    public int getMaxDamage() { return isEmpty() ? 0 : item.maxDamage(); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }

    /**
     * Unlike Minecraft, this makes no damageable or creative-mode check, so a stack with maxDamage
     * zero breaks on any call.
     */
    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        damage += amount;
        if (damage >= getMaxDamage()) {
            onBreak.accept(item);
            shrink(1);
        }
    }

    public String toString() {
        return isEmpty() ? "nothing" : (count > 1 ? count + " " : "") + item.name() + enchantments + (damage > 0 ? " damaged " + damage : "");
    }
}
