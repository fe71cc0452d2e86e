// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only part of Bukkit's Server interface, so code calling any other Server method will
 * not compile against this stub.
 */
public interface Server {
    String getBukkitVersion();

    World getWorld(String name);

    List<World> getWorlds();

    Player getPlayer(String name);

    Player getPlayer(UUID uuid);

    Collection<? extends Player> getOnlinePlayers();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ConsoleCommandSender getConsoleSender();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    int broadcastMessage(String message);

    Logger getLogger();

    ItemFactory getItemFactory();

    Inventory createInventory(InventoryHolder holder, int size, String title);

    Inventory createInventory(InventoryHolder holder, InventoryType type, String title);
}
