/*
 * Periodically reminds players of running boosts. Underworld players get a summary of the global
 * events, and each online player who owns boosts gets a reminder of them.
 */
package net.selvalor.underworld.eventmanager.tasks;

import java.text.DecimalFormat;
import java.util.UUID;

import net.selvalor.underworld.UnderworldPlugin;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

public class GlobalEventBroadcastTask extends BukkitRunnable {

    private static DecimalFormat format = new DecimalFormat("##.00");
    private UnderworldPlugin plugin;

    public GlobalEventBroadcastTask(UnderworldPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        World world = Bukkit.getWorld(UnderworldPlugin.UNDERWORLD_WORLD_NAME);
        // Nothing is sent when the world is not loaded or when no global event is active.
        if (world != null && !plugin.getGlobalEventManager().getActiveEvents().isEmpty()) {
            plugin.getGlobalEventManager().sendAllEventsMessage(world.getPlayers());
        }
        for (UUID uuid : plugin.getPlayerEventManager().getActiveEvents().keySet()) {
            // Owners who are offline, or whose boost set is empty, are skipped on this run.
            if (plugin.getPlayerEventManager().getActiveEvents().get(uuid).size() > 0 && Bukkit.getPlayer(uuid) != null) {
                plugin.getPlayerEventManager().remindActiveEvents(Bukkit.getPlayer(uuid));
            }
        }
    }
}
