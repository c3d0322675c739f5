/*
 * Alters two Enchantment queries. getMaxLevel returns the config's maximumLevel of vanilla's
 * value, and areCompatible accepts any two different enchantments while
 * allowIncompatibleEnchantments is on.
 */
package local.enchantmentmechanics.mixin;

import local.enchantmentmechanics.EnchantmentMechanicsConfig;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public abstract class EnchantmentMixin {
    @Inject(method = "getMaxLevel", at = @At("RETURN"), cancellable = true)
    private void enchantmentmechanics$raiseScalableMaximum(CallbackInfoReturnable<Integer> cir) {
        // Hooking at RETURN lets the config build on the vanilla maximum instead of replacing it
        // outright.
        int vanillaMaximum = cir.getReturnValue();
        cir.setReturnValue(EnchantmentMechanicsConfig.get()
                .maximumLevel((Enchantment) (Object) this, vanillaMaximum));
    }

    @Inject(method = "areCompatible", at = @At("HEAD"), cancellable = true)
    private static void enchantmentmechanics$allowAllCombinations(
            Holder<Enchantment> first,
            Holder<Enchantment> second,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (EnchantmentMechanicsConfig.get().allowIncompatibleEnchantments) {
            // An enchantment still counts as incompatible with itself. When the switch is off, the
            // vanilla check decides.
            cir.setReturnValue(!first.equals(second));
        }
    }
}
