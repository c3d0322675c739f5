/*
 * Moves the enchantments of a single enchanted item onto a new enchanted book when it is paired
 * with enough plain books. canExtract checks the config switch and both slots, createResult builds
 * the book from the top item's enchantments, and complete checks again before returning the
 * stripped top item and the leftover books. complete returns null when extraction is not allowed.
 * Settings are read from EnchantmentMechanicsConfig.get() on every call, so a config change takes
 * effect at once.
 */
package local.enchantmentmechanics;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class GrindstoneExtraction {
    private GrindstoneExtraction() {
    }

    public static boolean canExtract(ItemStack top, ItemStack bottom) {
        EnchantmentMechanicsConfig config = EnchantmentMechanicsConfig.get();
        if (!config.enableGrindstoneExtraction) {
            return false;
        }

        // complete keeps a copy of only one item, so any stack larger than one is refused.
        if (top.isEmpty() || top.getCount() != 1 || !EnchantmentHelper.hasAnyEnchantments(top)) {
            return false;
        }

        // The final check uses the same crafting enchantments that createResult copies, so a
        // passing check never gives an empty result.
        return bottom.is(Items.BOOK)
                && bottom.getCount() >= config.requiredBooks
                && !bottom.isEnchanted()
                && !EnchantmentHelper.getEnchantmentsForCrafting(top).isEmpty();
    }

    public static ItemStack createResult(ItemStack top) {
        ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(top);
        if (enchantments.isEmpty()) {
            return ItemStack.EMPTY;
        }

        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        EnchantmentHelper.setEnchantments(book, enchantments);
        return book;
    }

    public static ItemStack[] complete(ServerLevel level, ServerPlayer player, ItemStack top, ItemStack bottom) {
        EnchantmentMechanicsConfig config = EnchantmentMechanicsConfig.get();
        if (!canExtract(top, bottom)) {
            return null;
        }

        // copyWithCount gives a separate one-item stack, so the caller's stacks are left as they
        // are.
        ItemStack strippedTop = top.copyWithCount(1);
        EnchantmentHelper.setEnchantments(strippedTop, ItemEnchantments.EMPTY);
        // With its enchantments removed, an enchanted book turns into a plain book.
        if (strippedTop.is(Items.ENCHANTED_BOOK)) {
            strippedTop = strippedTop.transmuteCopy(Items.BOOK);
        }

        int maxDamage = strippedTop.getMaxDamage();
        // For example, maxDamage 250 at 10 percent gives round(25.0) = 25 damage.
        int damage = durabilityCost(maxDamage, config.durabilityCostPercent);
        // Books and other items that cannot be damaged skip this step, and the empty callback
        // ignores the item breaking.
        if (damage > 0 && strippedTop.isDamageableItem()) {
            strippedTop.hurtAndBreak(damage, level, player, item -> {
            });
        }

        ItemStack remainingBottom = bottom.copy();
        // canExtract already made sure the count is at least requiredBooks before this point.
        remainingBottom.shrink(config.requiredBooks);
        return new ItemStack[]{strippedTop, remainingBottom};
    }

    // A percentage of the maximum durability, at least one point when any cost applies.
    static int durabilityCost(int maxDamage, int durabilityCostPercent) {
        if (maxDamage <= 0 || durabilityCostPercent <= 0) {
            return 0;
        }
        // For example, maxDamage 10 at 1 percent gives round(0.1) = 0, which is then raised to 1.
        return Math.max(1, Math.round(maxDamage * durabilityCostPercent / 100.0F));
    }

    public static boolean canExtract(Container container) {
        // Slot 0 is the item being stripped and slot 1 holds the books.
        return canExtract(container.getItem(0), container.getItem(1));
    }
}
