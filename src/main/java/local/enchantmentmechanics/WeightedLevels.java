/*
 * Picks an enchantment level from 1 up to a cap, using the configured levelWeights, where index 0
 * is the weight of level 1.
 */
package local.enchantmentmechanics;

import net.minecraft.util.RandomSource;

public final class WeightedLevels {
    private WeightedLevels() {
    }

    public static int roll(RandomSource random, int maxInclusive) {
        double[] weights = EnchantmentMechanicsConfig.get().levelWeights;
        // Levels above the length of the weights array are never returned.
        int highestConfigured = Math.min(maxInclusive, weights.length);

        double totalWeight = 0.0;
        for (int level = 0; level < highestConfigured; level++) {
            totalWeight += weights[level];
        }
        // Without any positive weight, every level is equally likely.
        if (totalWeight <= 0.0) {
            return random.nextInt(highestConfigured) + 1;
        }

        // For example, weights {3, 1} give a total of 4. A draw of 2.5 drops to -0.5 after level 1
        // and returns 1. A draw of 3.5 stays at 0.5 after level 1 and returns 2.
        double selectedWeight = random.nextDouble() * totalWeight;
        for (int level = 0; level < highestConfigured; level++) {
            selectedWeight -= weights[level];
            if (selectedWeight < 0.0) {
                return level + 1;
            }
        }
        // This is reached only when rounding leaves a small positive remainder after the last
        // level.
        return highestConfigured;
    }
}
