/*
 * After the enchant-randomly, enchant-with-levels and set-enchantments loot functions apply, each
 * enchantment level on the result is rewritten. The hook sits on the shared base class, so the
 * instanceof checks drop every other function. Single-level enchantments are set to their maximum.
 * Other enchantments are either clamped into 1..generatedMaximum or rolled by WeightedLevels with
 * the loot context's random source.
 */
package local.enchantmentmechanics.mixin;

import local.enchantmentmechanics.EnchantmentMechanicsConfig;
import local.enchantmentmechanics.WeightedLevels;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import net.minecraft.world.level.storage.loot.functions.EnchantWithLevelsFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LootItemConditionalFunction.class)
public abstract class LootEnchantLevelMixin {
    @Inject(method = "apply", at = @At("RETURN"), cancellable = true)
    private void enchantmentmechanics$applyWeightedDungeonLevels(ItemStack stack, LootContext context, CallbackInfoReturnable<ItemStack> cir) {
        EnchantmentMechanicsConfig config = EnchantmentMechanicsConfig.get();
        // Casting through Object allows instanceof checks against classes the mixin does not
        // extend.
        Object self = this;
        if (!(self instanceof EnchantRandomlyFunction)
                && !(self instanceof EnchantWithLevelsFunction)
                && !(self instanceof SetEnchantmentsFunction)) {
            return;
        }

        ItemStack result = cir.getReturnValue();
        if (result.isEmpty() || !EnchantmentHelper.hasAnyEnchantments(result)) {
            return;
        }

        EnchantmentHelper.updateEnchantments(result, enchantments -> {
            // The keys are copied to an array because set changes the map while the loop runs.
            for (Holder<Enchantment> enchantment : enchantments.keySet().toArray(Holder[]::new)) {
                // This value already passes through the config by way of EnchantmentMixin's
                // getMaxLevel hook.
                int maximum = enchantment.value().getMaxLevel();
                int dungeonMaximum = config.generatedMaximum(enchantment.value(), maximum);
                if (maximum <= 1) {
                    enchantments.set(enchantment, maximum);
                } else if (!config.weightedDungeonLoot) {
                    // For example, level 7 with a dungeon maximum of 5 becomes 5.
                    enchantments.set(enchantment, Math.clamp(enchantments.getLevel(enchantment), 1, dungeonMaximum));
                } else {
                    enchantments.set(enchantment, WeightedLevels.roll(context.getRandom(), dungeonMaximum));
                }
            }
        });
        // The stack is returned again as the function's result.
        cir.setReturnValue(result);
    }
}
