/*
 * Changes the anvil in three places. The hooks lift a cost limit inside createResult, let a player
 * take the output when they can pay its cost, and raise merged enchantment levels after vanilla
 * has built the output. Each hook reads the config when it runs. The TAIL hook runs after vanilla
 * has set cost, and it changes only the output's enchantments and never the cost.
 */
package local.enchantmentmechanics.mixin;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import local.enchantmentmechanics.EnchantmentMechanicsConfig;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin {
    /**
     * Holds the level cost that vanilla createResult stores for the current output.
     */
    @Shadow
    @Final
    private DataSlot cost;

    /**
     * Targets the third int constant 40 in createResult. Replacing it with Integer.MAX_VALUE means
     * no computed cost reaches that limit.
     */
    @ModifyConstant(method = "createResult", constant = @Constant(intValue = 40, ordinal = 2))
    private int enchantmentmechanics$removeTooExpensiveOutputLimit(int vanillaLimit) {
        return EnchantmentMechanicsConfig.get().removeTooExpensiveLimit ? Integer.MAX_VALUE : vanillaLimit;
    }

    @Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true)
    private void enchantmentmechanics$allowPayingHighCosts(Player player, boolean hasStack, CallbackInfoReturnable<Boolean> cir) {
        int anvilCost = this.cost.get();
        if (EnchantmentMechanicsConfig.get().allowPayingHighAnvilCosts
                && anvilCost > 0
                && (player.getAbilities().instabuild || player.experienceLevel >= anvilCost)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "createResult", at = @At("TAIL"))
    private void enchantmentmechanics$raiseEqualEnchantmentMerge(CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not itself an AnvilMenu at
        // compile time.
        AnvilMenu menu = (AnvilMenu) (Object) this;
        ItemStack input = menu.getSlot(0).getItem();
        ItemStack addition = menu.getSlot(1).getItem();
        ItemStack output = menu.getSlot(2).getItem();
        if (input.isEmpty() || addition.isEmpty() || output.isEmpty()) {
            return;
        }

        ItemEnchantments inputEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(input);
        ItemEnchantments additionEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(addition);
        if (inputEnchantments.isEmpty() || additionEnchantments.isEmpty()) {
            return;
        }

        // Starting from vanilla's output keeps every enchantment and level that vanilla already
        // settled.
        ItemEnchantments.Mutable outputEnchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(output));
        EnchantmentMechanicsConfig config = EnchantmentMechanicsConfig.get();
        boolean changed = false;

        // Equal levels on both inputs merge into the next level, capped at the configured maximum.
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : additionEnchantments.entrySet()) {
            Holder<Enchantment> enchantment = entry.getKey();
            int inputLevel = inputEnchantments.getLevel(enchantment);
            int additionLevel = entry.getIntValue();
            // Only enchantments that have the same level on both inputs and are still on the
            // output are considered.
            if (inputLevel <= 0 || inputLevel != additionLevel || outputEnchantments.getLevel(enchantment) <= 0) {
                continue;
            }

            int maximum = config.maximumLevel(enchantment.value(), enchantment.value().getMaxLevel());
            // For example, two level 4 inputs with a maximum of 5 give 5. Two level 5 inputs give
            // min(6, 5) = 5, so nothing is written.
            int raised = Math.min(inputLevel + 1, maximum);
            if (outputEnchantments.getLevel(enchantment) != raised) {
                outputEnchantments.set(enchantment, raised);
                changed = true;
            }
        }

        if (changed) {
            // The output is written back only when a level changed.
            EnchantmentHelper.setEnchantments(output, outputEnchantments.toImmutable());
            menu.getSlot(2).set(output);
        }
    }
}
