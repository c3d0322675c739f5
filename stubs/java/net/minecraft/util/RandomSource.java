// Minecraft stand-in.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    double nextDouble();

    static RandomSource create(long seed) {
        class Source extends Random implements RandomSource {
            Source() { super(seed); }
        }
        return new Source();
    }
}
