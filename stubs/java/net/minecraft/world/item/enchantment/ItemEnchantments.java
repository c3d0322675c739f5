// Minecraft stand-in.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.*;
import java.util.Set;
import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Mutable(null));

    private final Mutable levels;

    private ItemEnchantments(Mutable levels) { this.levels = levels; }
    public boolean isEmpty() { return levels.isEmpty(); }
    public int getLevel(Holder<Enchantment> enchantment) { return levels.getLevel(enchantment); }
    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return levels.object2IntEntrySet(); }

    public String toString() { return levels.keySet().stream().map(key -> " " + key.value().description() + " " + getLevel(key)).reduce("", String::concat); }

    public static final class Mutable extends Object2IntLinkedOpenHashMap<Holder<Enchantment>> {
        public Mutable(ItemEnchantments enchantments) {
            if (enchantments != null) {
                putAll(enchantments.levels);
            }
        }

        public int getLevel(Holder<Enchantment> enchantment) { return getInt(enchantment); }
        /**
         * Stores any level as given; Minecraft removes it at zero or below and caps it at 255.
         */
        public void set(Holder<Enchantment> enchantment, int level) { put(enchantment, level); }
        public ItemEnchantments toImmutable() { return new ItemEnchantments((Mutable) clone()); }
    }
}
