/*
 * Counts down every active boost on each run and ends the ones whose time has run out. Player
 * boosts are read from the player event manager's map, which is keyed by player UUID and holds
 * sets of events. Global boosts are read from the global event manager's collection. Expired
 * boosts produce a chat notice and are passed to the matching manager's removeEvent. The task
 * reads both managers from the plugin at construction, so they must exist before it is created.
 */
package net.selvalor.underworld.eventmanager.tasks;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.eventmanager.manager.GlobalEventManager;
import net.selvalor.underworld.eventmanager.manager.PlayerEventManager;
import net.selvalor.underworld.eventmanager.struct.GlobalUnderworldEvent;
import net.selvalor.underworld.eventmanager.struct.PlayerUnderworldEvent;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EventTimerTickTask extends BukkitRunnable {

    private static DecimalFormat format = new DecimalFormat("##.00");
    private GlobalEventManager globalEventManager;
    private PlayerEventManager playerEventManager;
    private UnderworldPlugin plugin;

    public EventTimerTickTask(UnderworldPlugin plugin) {
        this.plugin = plugin;
        this.globalEventManager = plugin.getGlobalEventManager();
        this.playerEventManager = plugin.getPlayerEventManager();
    }

    @Override
    public void run() {
        // Each run subtracts 5 seconds, so the task must be scheduled every 5 seconds for the
        // timers to match real time.
        // Iterates over copies so removeEvent can change the manager's collections during the loop.
        for (UUID uuid : new ArrayList<UUID>(playerEventManager.getActiveEvents().keySet())) {
            // The map is read again for each key instead of using a stored entry, so each lookup
            // sees the state left by removals made earlier in this run.
            Set<PlayerUnderworldEvent> events = playerEventManager.getActiveEvents().get(uuid);
            Iterator<PlayerUnderworldEvent> iterator = new ArrayList<PlayerUnderworldEvent>(events).iterator();
            while (iterator.hasNext()) {
                PlayerUnderworldEvent playerUnderworldEvent = iterator.next();
                playerUnderworldEvent.tickDown(5);
                // An expired player boost is removed only while its owner is online. Otherwise it
                // stays in the map and keeps counting below zero until a later run finds the
                // player online, and it is then removed on that run.
                if (playerUnderworldEvent.getTimeLeftInMs() <= 0 && Bukkit.getPlayer(uuid) != null) {
                    Player player = Bukkit.getPlayer(uuid);
                    player.sendMessage(CC.translate("&c&lBooster &8" + Arrow.arrow() + "&7Your underworld booster for &c" + playerUnderworldEvent.getEventType().getName() + " &7has just ended."));
                    playerEventManager.removeEvent(playerUnderworldEvent);
                }
            }
        }
        // The global list is fetched through the plugin here, while the player side uses the
        // manager stored in the constructor.
        Iterator<GlobalUnderworldEvent> iterator = new ArrayList<GlobalUnderworldEvent>(plugin.getGlobalEventManager().getActiveEvents()).iterator();
        while (iterator.hasNext()) {
            GlobalUnderworldEvent underworldEvent = iterator.next();
            underworldEvent.tickDown(5);
            if (underworldEvent.getTimeLeftInMs() <= 0) {
                // If the underworld world is not loaded, the notice is skipped but the event is
                // still removed below.
                World world = Bukkit.getWorld(UnderworldPlugin.UNDERWORLD_WORLD_NAME);
                if (world != null) {
                    for (Player playerInUnderworld : world.getPlayers()) {
                        playerInUnderworld.sendMessage(CC.translate("&c&lEvents &8" + Arrow.arrow() +
                        " &7The underworld event &c" +
                        underworldEvent.getEventType().getName() +
                        " &7has just ended"));
                    }
                }
                // Removal happens after the message because the message text reads the event's
                // type.
                plugin.getGlobalEventManager().removeEvent(underworldEvent);
            }
        }
    }
 }
