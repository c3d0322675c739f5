// Minecraft stand-in.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

public record LootContext(RandomSource getRandom) {
}
