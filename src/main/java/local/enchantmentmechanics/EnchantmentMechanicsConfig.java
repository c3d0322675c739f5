/*
 * Keeps the settings in one shared instance read with Gson from a JSON file; load records the path
 * that reload reuses, so it must run first, and a failed read keeps the previous instance.
 * Per-enchantment caps arrive as id strings and take effect only once validateEnchantments maps
 * them to registry entries, which maximumLevel consults before the global cap.
 */
package local.enchantmentmechanics;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentMechanicsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static EnchantmentMechanicsConfig current = new EnchantmentMechanicsConfig();
    /**
     * Set before the read is tried, so reload retries this file even after a failed load.
     */
    private static Path path;

    public boolean enableGrindstoneExtraction = true;
    public int requiredBooks = 1;
    public int durabilityCostPercent = 10;
    public double[] levelWeights = {40, 30, 15, 10, 5};
    public int maximumLevel = 10;
    public Map<String, Integer> enchantmentMaximumLevels = Map.of();
    public int generatedMaximumLevel = 5;
    public boolean removeTooExpensiveLimit = true;
    public boolean allowPayingHighAnvilCosts = true;
    public boolean allowIncompatibleEnchantments = false;
    public boolean weightedDungeonLoot = true;
    public boolean weightedLibrarianTrades = true;

    /**
     * Transient, so Gson neither writes nor reads it; every loaded instance starts empty until
     * validateEnchantments fills it.
     */
    private transient Map<Enchantment, Integer> resolvedMaximumLevels = new HashMap<>();

    public static EnchantmentMechanicsConfig get() {
        return current;
    }

    // Writes the defaults where the file is missing; false when it can't be read.
    public static boolean load(Path file) {
        path = file;
        try {
            if (Files.notExists(file)) {
                // The absolute form is taken because a bare file name has no parent.
                Files.createDirectories(file.toAbsolutePath().getParent());
                Files.writeString(file, GSON.toJson(new EnchantmentMechanicsConfig()));
            }
            EnchantmentMechanicsConfig loaded = GSON.fromJson(Files.readString(file), EnchantmentMechanicsConfig.class);
            // Gson returns null for an empty file; treating that as a parse error keeps the old
            // settings.
            if (loaded == null) {
                throw new JsonParseException("empty file");
            }
            current = loaded;
            return true;
        } catch (IOException | JsonParseException e) {
            EnchantmentMechanicsForge.LOGGER.error("Could not load {}: {}", file, e.getMessage());
            return false;
        }
    }

    public static boolean reload() {
        return load(path);
    }

    public static void validateEnchantments(RegistryAccess registryAccess) {
        Registry<Enchantment> registry = registryAccess.registryOrThrow(Registries.ENCHANTMENT);
        current.enchantmentMaximumLevels.forEach((id, level) -> {
            Enchantment enchantment = registry.get(ResourceLocation.tryParse(id));
            if (enchantment == null) {
                EnchantmentMechanicsForge.LOGGER.warn("Unknown enchantment {} in {}, ignored", id, path);
            } else {
                current.resolvedMaximumLevels.put(enchantment, level);
            }
        });
    }

    // Single-level enchantments keep theirs; applied again, this gives the same.
    public int maximumLevel(Enchantment enchantment, int vanillaMaximum) {
        // With maximumLevel 7 and smite mapped to 3, smite (vanilla 5) gives 3 and an unmapped
        // sharpness gives 7, so a mapping may also lower a level below vanilla.
        return vanillaMaximum <= 1 ? vanillaMaximum : resolvedMaximumLevels.getOrDefault(enchantment, maximumLevel);
    }

    public int generatedMaximum(Enchantment enchantment, int maximum) {
        // With the default of 5, a generated level of 9 becomes 5 and 2 stays 2.
        return Math.min(maximum, generatedMaximumLevel);
    }
}
