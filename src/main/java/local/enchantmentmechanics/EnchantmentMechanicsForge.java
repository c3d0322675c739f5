/*
 * Mod entry point: construction loads the JSON config, then subscribes two static handlers on the
 * Forge event bus, one registering commands and one checking configured enchantments against
 * server registries before start, so the config is read before either event fires.
 */
package local.enchantmentmechanics;

import java.io.File;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(EnchantmentMechanicsForge.MOD_ID)
public final class EnchantmentMechanicsForge {
    public static final String MOD_ID = "enchantmentmechanics";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public EnchantmentMechanicsForge() {
        LOGGER.info("Initializing Enchantment Mechanics Forge by ExampleDev...");

        // The relative path resolves against the process working directory.
        File configFile = new File("config", "enchantmentmechanics.json");
        EnchantmentMechanicsConfig.load(configFile.toPath());

        // addListener infers the event type from each method's parameter type.
        MinecraftForge.EVENT_BUS.addListener(EnchantmentMechanicsForge::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(EnchantmentMechanicsForge::onServerStarting);
    }

    private static void registerCommands(RegisterCommandsEvent event) {
        EnchantmentMechanicsCommands.register(event.getDispatcher());
    }

    private static void onServerStarting(ServerAboutToStartEvent event) {
        // Validation needs the server's registry access, so it is skipped when no server is
        // present.
        if (event.getServer() != null) {
            EnchantmentMechanicsConfig.validateEnchantments(event.getServer().registryAccess());
        }
    }
}
