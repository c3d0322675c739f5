// Minecraft stand-in.
package net.minecraft.world.item;

public final class Items {
    public static final Item BOOK = new Item("book", 0);
    public static final Item ENCHANTED_BOOK = new Item("enchanted_book", 0);
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", 1561);
}
