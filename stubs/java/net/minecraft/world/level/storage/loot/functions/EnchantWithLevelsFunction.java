// Minecraft stand-in.
package net.minecraft.world.level.storage.loot.functions;

public abstract class EnchantWithLevelsFunction extends LootItemConditionalFunction {
}
