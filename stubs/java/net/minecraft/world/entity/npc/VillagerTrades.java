// Minecraft stand-in: an offer sells the stack given.
package net.minecraft.world.entity.npc;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public final class VillagerTrades {
    public record EnchantBookForEmeralds(ItemStack book) {
        /**
         * Ignores both arguments; Minecraft's offer rolls enchantments and price.
         */
        public MerchantOffer getOffer(Entity trader, RandomSource random) { return new MerchantOffer(book.copy()); }
    }

    public record EnchantedItemForEmeralds(ItemStack item) {
        public MerchantOffer getOffer(Entity trader, RandomSource random) { return new MerchantOffer(item.copy()); }
    }
}
