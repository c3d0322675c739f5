// Minecraft stand-in.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.*;

public class AnvilMenu {
    private final Container slots = new Container(3);
    private final Player player;
    private final DataSlot cost = DataSlot.standalone();
    private boolean tooExpensive;

    public AnvilMenu(Player player) { this.player = player; }
    public Slot getSlot(int index) { return new Slot(slots, index); }

    public void createResult() {
        ItemStack output = slots.getItem(0).copy();
        ItemEnchantments.Mutable merged = new ItemEnchantments.Mutable(output.getEnchantments());
        int levels = 0;
        boolean changed = false;
        for (var entry : slots.getItem(1).getEnchantments().entrySet()) {
            var enchantment = entry.getKey();
            if (merged.keySet().stream().allMatch(other -> other == enchantment || Enchantment.areCompatible(other, enchantment))) {
                // Keeps the higher of the two levels; Minecraft raises two equal levels by one.
                int level = Math.min(Math.max(merged.getLevel(enchantment), entry.getIntValue()), enchantment.value().getMaxLevel());
                changed |= merged.put(enchantment, level) != level;
                // Charges 4 per resulting level, without Minecraft's per-enchantment cost or
                // prior-work penalty.
                levels += 4 * level;
            }
        }
        output.setEnchantments(merged.toImmutable());
        // Costs from 40 up are too expensive, unless the merge adds nothing.
        if (!changed && levels >= 40) {
            levels = 39;
        }
        cost.set(levels);
        tooExpensive = levels >= 40;
        if (cost.get() >= 40 && !player.getAbilities().instabuild) {
            output = ItemStack.EMPTY;
        }
        slots.setItem(2, output);
    }

    public boolean mayPickup(Player player, boolean hasStack) {
        return (player.getAbilities().instabuild || !tooExpensive && player.experienceLevel >= cost.get()) && cost.get() > 0;
    }

    public int getCost() { return cost.get(); }
}
