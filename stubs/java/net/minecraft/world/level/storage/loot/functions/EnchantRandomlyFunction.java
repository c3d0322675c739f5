// Minecraft stand-in.
package net.minecraft.world.level.storage.loot.functions;

public abstract class EnchantRandomlyFunction extends LootItemConditionalFunction {
}
