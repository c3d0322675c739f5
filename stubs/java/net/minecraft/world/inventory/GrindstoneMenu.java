// Minecraft stand-in.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class GrindstoneMenu {
    private final Container resultSlots = new Container(1);
    final Container repairSlots = new Container(2);
    private final Slot resultSlot = new Slot(resultSlots, 0) {
        // Drops no experience, unlike Minecraft's.
        public void onTake(Player player, ItemStack stack) {
            repairSlots.setItem(0, ItemStack.EMPTY);
            repairSlots.setItem(1, ItemStack.EMPTY);
        }
    };

    public Slot getSlot(int index) { return index == 2 ? resultSlot : new Slot(repairSlots, index); }
    public void slotsChanged(Container container) { createResult(); }

    private void createResult() {
        ItemStack output = repairSlots.getItem(0).copy();
        // Strips curses too, which Minecraft's grindstone keeps.
        output.setEnchantments(ItemEnchantments.EMPTY);
        resultSlots.setItem(0, output);
    }
}
