// Minecraft stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    public int experienceLevel;
    private final Abilities abilities = new Abilities();

    public static class Abilities {
        public boolean instabuild;
    }

    public Abilities getAbilities() { return abilities; }
}
