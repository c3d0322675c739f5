/*
 * Rewrites enchantment levels on enchanted-book villager offers after vanilla builds them. It uses
 * the same random source that getOffer received. Single-level enchantments are fixed at 1, and
 * others are rolled by WeightedLevels or clamped into 1..generatedMaximum. The change is made on
 * the stack returned by offer.getResult(), the return value is not replaced, and the offer's price
 * is left as vanilla set it.
 */
package local.enchantmentmechanics.mixin;

import local.enchantmentmechanics.EnchantmentMechanicsConfig;
import local.enchantmentmechanics.WeightedLevels;

import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.entity.npc.VillagerTrades$EnchantBookForEmeralds")
public abstract class VillagerEnchantedBookMixin {
    @Inject(method = "getOffer", at = @At("RETURN"))
    private void enchantmentmechanics$applyWeightedTradeLevel(Entity trader, RandomSource random, CallbackInfoReturnable<MerchantOffer> cir) {
        EnchantmentMechanicsConfig config = EnchantmentMechanicsConfig.get();
        MerchantOffer offer = cir.getReturnValue();
        // A null offer means vanilla produced no trade, so there is nothing to adjust.
        if (offer == null) {
            return;
        }

        ItemStack result = offer.getResult();
        if (!EnchantmentHelper.hasAnyEnchantments(result)) {
            return;
        }

        EnchantmentHelper.updateEnchantments(result, enchantments -> {
            // The keys are copied first because set changes the map during the loop.
            for (Holder<Enchantment> enchantment : enchantments.keySet().toArray(Holder[]::new)) {
                int maximum = enchantment.value().getMaxLevel();
                int librarianMaximum = config.generatedMaximum(enchantment.value(), maximum);
                int selectedLevel;
                if (maximum <= 1) {
                    selectedLevel = 1;
                } else if (config.weightedLibrarianTrades) {
                    selectedLevel = WeightedLevels.roll(random, librarianMaximum);
                } else {
                    // For example, a level of 6 with a librarian maximum of 3 becomes 3.
                    selectedLevel = Math.clamp(enchantments.getLevel(enchantment), 1, librarianMaximum);
                }

                enchantments.set(enchantment, selectedLevel);
            }
        });
    }
}
