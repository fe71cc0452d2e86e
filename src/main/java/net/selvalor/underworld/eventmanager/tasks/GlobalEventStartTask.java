/*
 * Starts a random batch of global boosts when the underworld world is loaded. Each new event is
 * produced by the global event manager, registered through start and then announced, and the size
 * of the announcement audience depends on the event's multiplier.
 */
package net.selvalor.underworld.eventmanager.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import lombok.RequiredArgsConstructor;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.eventmanager.struct.GlobalUnderworldEvent;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

@RequiredArgsConstructor
public class GlobalEventStartTask extends BukkitRunnable {

    private final UnderworldPlugin plugin;

    @Override
    public void run() {
        World world = Bukkit.getWorld(UnderworldPlugin.UNDERWORLD_WORLD_NAME);
        if (world == null) return;
        // nextInt(n) returns 0 to n - 1, so with four event types a run starts between zero and
        // three events, and it can start none at all.
        int between = ThreadLocalRandom.current().nextInt(EventType.values().length);
        for (int i = 0; i < between; i++) {
            GlobalUnderworldEvent underworldEvent = plugin.getGlobalEventManager().generateNewUnderworldEvent();
            underworldEvent.start();
            // A multiplier above 1.5 is announced to everyone online; any lower multiplier is
            // announced only to players already in the underworld world.
            List<Player> playersToSendTo = underworldEvent.getMultiplier() > 1.5 ? new ArrayList<>(Bukkit.getOnlinePlayers()) :
                    world.getPlayers();
            plugin.getGlobalEventManager().sendNewEventMessage(underworldEvent, playersToSendTo);
        }
    }
}
