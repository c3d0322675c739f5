/*
 * Replaces the grindstone's computed output with GrindstoneExtraction.createResult of the first
 * input whenever canExtract accepts both inputs, leaving the vanilla output otherwise; the
 * shadowed fields reach the menu's input and output containers.
 */
package local.enchantmentmechanics.mixin;

import local.enchantmentmechanics.GrindstoneExtraction;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.GrindstoneMenu;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GrindstoneMenu.class)
public abstract class GrindstoneMenuMixin {
    @Shadow
    @Final
    Container repairSlots;

    @Shadow
    @Final
    private Container resultSlots;

    /**
     * Injected at TAIL so this write follows vanilla's and wins.
     */
    @Inject(method = "createResult", at = @At("TAIL"))
    private void enchantmentmechanics$showExtractedBook(CallbackInfo ci) {
        if (GrindstoneExtraction.canExtract(repairSlots)) {
            resultSlots.setItem(0, GrindstoneExtraction.createResult(repairSlots.getItem(0)));
        }
    }
}
