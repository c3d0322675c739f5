/*
 * Clamps every enchantment level on enchanted-item villager offers into 1..generatedMaximum, with
 * no weighted rolls and no config switch to turn it off. The levels are changed on the stack
 * returned by offer.getResult().
 */
package local.enchantmentmechanics.mixin;

import local.enchantmentmechanics.EnchantmentMechanicsConfig;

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

@Mixin(targets = "net.minecraft.world.entity.npc.VillagerTrades$EnchantedItemForEmeralds")
public abstract class VillagerEnchantedItemMixin {
    @Inject(method = "getOffer", at = @At("RETURN"))
    private void enchantmentmechanics$limitEnchantedItemTradeLevel(Entity trader, RandomSource random, CallbackInfoReturnable<MerchantOffer> cir) {
        MerchantOffer offer = cir.getReturnValue();
        if (offer == null) {
            return;
        }

        ItemStack result = offer.getResult();
        if (!EnchantmentHelper.hasAnyEnchantments(result)) {
            return;
        }

        // The config is read once, before the lambda captures it.
        EnchantmentMechanicsConfig config = EnchantmentMechanicsConfig.get();
        EnchantmentHelper.updateEnchantments(result, enchantments -> {
            // The keys are copied to an array so that set can change the map inside the loop.
            for (Holder<Enchantment> enchantment : enchantments.keySet().toArray(Holder[]::new)) {
                int tradeMaximum = config.generatedMaximum(enchantment.value(), enchantment.value().getMaxLevel());
                // For example, level 6 with a trade maximum of 4 becomes 4, and a level of 0
                // becomes 1.
                enchantments.set(enchantment, Math.clamp(enchantments.getLevel(enchantment), 1, tradeMaximum));
            }
        });
    }
}
