// Stand-in for Minecraft's server and Forge, constructing the @Mod classes named as arguments.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.Scanner;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerTrades.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;

public final class Main {
    public static void main(String[] args) throws Exception {
        for (String mod : args) {
            Class.forName(mod).getConstructor().newInstance();
        }
        MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        RandomSource random = RandomSource.create(System.nanoTime());
        for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) {
            String line = input.nextLine();
            // A use, then items such as book:2 or diamond_sword:smite:3:unbreaking:2, then levels.
            String[] words = (line + " book:0 book:0").split(" ");
            ServerPlayer player = new ServerPlayer();
            AnvilMenu anvil = new AnvilMenu(player);
            GrindstoneMenu grindstone = new GrindstoneMenu();
            try {
                for (int slot = 0; slot < 2 && words[0].matches("anvil|grindstone|loot|trade"); slot++) {
                    String[] parts = words[slot + 1].split(":");
                    // An even part count makes the second part a count, as in book:3; with an odd
                    // count, as in diamond_sword:smite:3, the count is 1 and enchantments start at
                    // the second part.
                    ItemStack stack = new ItemStack((Item) Items.class.getField(parts[0].toUpperCase()).get(null), parts.length % 2 == 0 ? Integer.parseInt(parts[1]) : 1);
                    ItemEnchantments.Mutable levels = new ItemEnchantments.Mutable(null);
                    for (int part = 2 - parts.length % 2; part < parts.length; part += 2) {
                        levels.set(server.registryAccess().<Enchantment>registryOrThrow(Registries.ENCHANTMENT)
                                .getHolder(ResourceLocation.withDefaultNamespace(parts[part])).orElseThrow(), Integer.parseInt(parts[part + 1]));
                    }
                    stack.setEnchantments(levels.toImmutable());
                    anvil.getSlot(slot).set(stack);
                    grindstone.getSlot(slot).set(stack);
                }
                ItemStack first = anvil.getSlot(0).getItem();
                switch (words[0]) {
                    case "anvil" -> {
                        player.experienceLevel = Integer.parseInt(words[3]);
                        anvil.createResult();
                        System.out.println(anvil.getSlot(2).getItem() + ", cost " + anvil.getCost() + (anvil.mayPickup(player, true) ? "" : ", not takeable"));
                    }
                    case "grindstone" -> {
                        grindstone.slotsChanged(null);
                        ItemStack output = grindstone.getSlot(2).getItem();
                        grindstone.getSlot(2).onTake(player, output);
                        System.out.println(output + "; taken: " + grindstone.getSlot(0).getItem() + ", " + grindstone.getSlot(1).getItem());
                    }
                    case "loot" -> System.out.println(new SetEnchantmentsFunction(first.getEnchantments()).apply(new ItemStack(first.getItem()), new LootContext(random)));
                    case "trade" -> System.out.println((first.is(Items.ENCHANTED_BOOK) ? new EnchantBookForEmeralds(first).getOffer(player, random)
                            : new EnchantedItemForEmeralds(first).getOffer(player, random)).getResult());
                    // Other first words run as commands at permission 4.
                    default -> dispatcher.execute(line, new CommandSourceStack(server, 4));
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
}
