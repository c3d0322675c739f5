/*
 * Exercises the mod through net.minecraft.server.Main: run writes the settings, feeds the given
 * lines in as standard input and returns everything printed, so each expectation is console
 * output. The first test instead constructs the mod, posts command registration to its own
 * dispatcher and calls reload directly. Every test writes the shared settings file before relying
 * on it.
 */
package local.enchantmentmechanics;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.nio.file.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.Test;

class EnchantmentMechanicsTest {
    static final Path SETTINGS = Path.of("config", "enchantmentmechanics.json");
    static final MinecraftServer SERVER = new MinecraftServer();

    // What the console prints for the lines, with the settings given.
    static String run(String settings, String... lines) throws Exception {
        Files.createDirectories(SETTINGS.getParent());
        Files.writeString(SETTINGS, settings);
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        Main.main(new String[]{EnchantmentMechanicsForge.class.getName()});
        System.setOut(console);
        return out.toString().trim();
    }

    @Test
    void startWritesDefaultsAndReloadAppliesTheFile() throws Exception {
        // Deleted first so the following assertion shows that constructing the mod wrote the
        // defaults.
        Files.deleteIfExists(SETTINGS);
        new EnchantmentMechanicsForge();
        assertTrue(Files.exists(SETTINGS));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack operator = new CommandSourceStack(SERVER, 2);
        // Gson reads single quotes leniently; nothing matches no registered enchantment, so reload
        // only warns and still returns 1.
        Files.writeString(SETTINGS, "{'maximumLevel': 7, 'enchantmentMaximumLevels': {'smite': 3, 'nothing': 4}}");
        assertEquals(1, dispatcher.execute("enchantmentmechanics reload", operator));
        assertEquals(3, new Enchantment("smite", 5, "damage").getMaxLevel());
        Files.writeString(SETTINGS, "{");
        // An unreadable file makes reload return 0 and keeps the previous settings, so the global
        // cap of 7 still applies below.
        assertEquals(0, dispatcher.execute("enchantmentmechanics reload", operator));
        assertEquals(7, new Enchantment("sharpness", 5, "damage").getMaxLevel());
        assertEquals(1, new Enchantment("mending", 1, "-").getMaxLevel());
        // Permission 1 is below the required 2, so the reload node is not found and execute
        // throws.
        assertThrows(Exception.class, () -> dispatcher.execute("enchantmentmechanics reload", new CommandSourceStack(SERVER, 1)));
    }

    @Test
    void anvilRaisesLevelsAndLetsPlayersPayHighCosts() throws Exception {
        // The last two lines differ only in the player's levels: cost 40 is taken with 40 and
        // refused with 39; in the third, sharpness clashes with smite and is dropped while mending
        // is added.
        assertEquals("""
                diamond_sword smite 4, cost 12
                diamond_sword smite 10, cost 39
                diamond_sword smite 10 mending 1, cost 4
                diamond_sword smite 10, cost 40
                diamond_sword smite 10, cost 40, not takeable""", run("{}",
                "anvil diamond_sword:smite:3 enchanted_book:smite:3 30", "anvil diamond_sword:smite:10 enchanted_book:smite:10 39",
                "anvil diamond_sword:smite:10 enchanted_book:sharpness:5:mending:1 30",
                "anvil diamond_sword enchanted_book:smite:10 40", "anvil diamond_sword enchanted_book:smite:10 39"));
        // With the limit kept the same cost-40 merge yields nothing, and allowing incompatible
        // enchantments lets sharpness and smite sit together.
        assertEquals("nothing, cost 40\ndiamond_sword sharpness 1 smite 1, cost 4",
                run("{'removeTooExpensiveLimit': false, 'allowIncompatibleEnchantments': true}", "anvil diamond_sword enchanted_book:smite:10 40",
                        "anvil diamond_sword:sharpness:1 enchanted_book:smite:1 9"));
    }

    @Test
    void grindstoneMovesEnchantmentsOntoABook() throws Exception {
        // With two books required, three books are enough and one is left over, while a single
        // book gives the plain grindstone result.
        assertEquals("""
                enchanted_book sharpness 3 unbreaking 2; taken: diamond_sword damaged 156, book
                diamond_sword; taken: nothing, nothing
                enchanted_book mending 1; taken: book, book""", run("{'requiredBooks': 2}",
                "grindstone diamond_sword:sharpness:3:unbreaking:2 book:3", "grindstone diamond_sword:sharpness:3 book:1",
                "grindstone enchanted_book:mending:1 book:3"));
    }

    @Test
    void lootAndTradesGetWeightedOrClampedLevels() throws Exception {
        // Weights 0 and 1 make level 2 the only pick for loot and the book trade; the sword trade
        // is just clamped to 3.
        assertEquals("book smite 2\nenchanted_book smite 2\ndiamond_sword smite 3", run("{'levelWeights': [0, 1], 'generatedMaximumLevel': 3}",
                "loot book:smite:5", "trade enchanted_book:smite:5", "trade diamond_sword:smite:9"));
        assertEquals("book smite 3", run("{'weightedDungeonLoot': false, 'generatedMaximumLevel': 3}", "loot book:smite:5"));
    }
}
