/*
 * Intercepts taking the grindstone's output: on the server GrindstoneExtraction.complete receives
 * both inputs, and when it returns an ItemStack array the two inputs are set to its first two
 * stacks and the vanilla take handler is cancelled. On the client, or when complete returns
 * anything else, vanilla handling runs unchanged.
 */
package local.enchantmentmechanics.mixin;

import local.enchantmentmechanics.GrindstoneExtraction;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.inventory.GrindstoneMenu$1")
public abstract class GrindstoneResultSlotMixin {
    /**
     * The anonymous slot's reference to its enclosing menu, used to reach the input slots.
     */
    @Shadow
    @Final
    GrindstoneMenu this$0;

    @Inject(method = "onTake", at = @At("HEAD"), cancellable = true)
    private void enchantmentmechanics$completeExtraction(Player player, ItemStack stack, CallbackInfo ci) {
        if (player instanceof ServerPlayer serverPlayer && GrindstoneExtraction.complete(serverPlayer.serverLevel(), serverPlayer,
                this$0.getSlot(0).getItem(), this$0.getSlot(1).getItem()) instanceof ItemStack[] remaining) {
            this$0.getSlot(0).set(remaining[0]);
            this$0.getSlot(1).set(remaining[1]);
            ci.cancel();
        }
    }
}
