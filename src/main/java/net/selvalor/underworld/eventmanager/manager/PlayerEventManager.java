/*
 * Keeps each player's personal underworld events, keyed by player UUID, with at most one event per
 * EventType in each player's set. A UUID is a key only while that player has at least one event:
 * addEvent creates the set on the first event, and removeEvent deletes it once empty. This lets
 * hasAnyEventActive rely on containsKey alone. getMultiplier falls back to the neutral 1.0.
 * Methods that take an event find its owner with Bukkit.getPlayer, so they work only while that
 * player is online.
 */
package net.selvalor.underworld.eventmanager.manager;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.StringUtils;
import net.selvalor.crankedutils.utils.TimeUtils;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.eventmanager.struct.PlayerUnderworldEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerEventManager {

    /**
     * Keys are present only for players with at least one active event; the sets are never left
     * empty.
     */
    private Map<UUID, Set<PlayerUnderworldEvent>> activeEvents;
    private static final DecimalFormat format = new DecimalFormat("##.00");

    public PlayerEventManager() {
        activeEvents = new HashMap<>();
    }

    /**
     * Only the map is read-only; the sets inside it are the same ones this manager changes.
     */
    public Map<UUID, Set<PlayerUnderworldEvent>> getActiveEvents() {
        return Collections.unmodifiableMap(activeEvents);
    }

    public PlayerUnderworldEvent generateNewUnderworldEvent(Player player) {
        return new PlayerUnderworldEvent(player);
    }

    /**
     * Correct only because removeEvent deletes a player's key once the set empties.
     */
    public boolean hasAnyEventActive(Player player) {
        return activeEvents.containsKey(player.getUniqueId());
    }

    public boolean isActive(Player player, EventType eventType) {
        if (!activeEvents.containsKey(player.getUniqueId())) {
            return false;
        }
        for (PlayerUnderworldEvent underworldEvent : activeEvents.get(player.getUniqueId())) {
            if (underworldEvent.getEventType().equals(eventType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the event's multiplier, or 1.0 when this player has no event of the type, for
     * example 1.0 for a player with no boosters.
     */
    public double getMultiplier(Player player, EventType eventType) {
        if (!isActive(player, eventType)) {
            return 1.0;
        }
        for (PlayerUnderworldEvent underworldEvent : activeEvents.get(player.getUniqueId())) {
            if (underworldEvent.getEventType().equals(eventType)) {
                return underworldEvent.getMultiplier();
            }
        }
        return 1.0;
    }

    public String getMultiplierAsString(Player player, EventType eventType) {
        return format.format(getMultiplier(player, eventType));
    }

    /**
     * Bukkit.getPlayer finds only online players, so the event's owner must be online when this is
     * called.
     */
    public void sendNewEventMessage(PlayerUnderworldEvent underworldEvent) {
        Player player = Bukkit.getPlayer(underworldEvent.getPlayerUUID());
        player.sendMessage(StringUtils.getCenteredMessage("&c&lUnderworld Event Started"));
        player.sendMessage(StringUtils.getCenteredMessage("&f • &7Started By: &c" + player.getName()));
        player.sendMessage(StringUtils.getCenteredMessage("&f • &7Event: &c" + underworldEvent.getEventType().getName()));
        player.sendMessage(StringUtils.getCenteredMessage("&f • &7Multiplier: &a" + format.format(underworldEvent.getMultiplier()) + "x"));
        player.sendMessage(StringUtils.getCenteredMessage("&f • &7Time Remaining: &a" + TimeUtils.formatSeconds(underworldEvent.getTimeLeftInSeconds())));
    }

    /**
     * Call only when hasAnyEventActive is true: without an entry, get returns null and there is no
     * set to walk.
     */
    public void remindActiveEvents(Player player) {
        player.sendMessage(StringUtils.getCenteredMessage("&c&lPersonal Underworld Boosters"));
        for (PlayerUnderworldEvent activeEvent : activeEvents.get(player.getUniqueId())) {
            player.sendMessage(StringUtils.getCenteredMessage("&f • " + activeEvent.getEventType().getName() + " Event &8" + Arrow.arrow() + " &7[&a" + format.format(activeEvent.getMultiplier()) + "x&7] &8" + Arrow.arrow() + " &7" + TimeUtils.formatSeconds(activeEvent.getTimeLeftInSeconds())));
        }
    }

    /**
     * The owner must be online, since the map key is read from the looked-up Player.
     */
    public void addEvent(PlayerUnderworldEvent underworldEvent) {
        Player player = Bukkit.getPlayer(underworldEvent.getPlayerUUID());
        if (activeEvents.containsKey(player.getUniqueId())) {
            Set<PlayerUnderworldEvent> events = activeEvents.get(player.getUniqueId());
            for (PlayerUnderworldEvent activeEvent : events) {
                // Same-type duplicates are dropped, so a player's first event of a type stays
                // until it is removed.
                if (underworldEvent.getEventType() == activeEvent.getEventType()) {
                    return;
                }
            }
            events.add(underworldEvent);
            activeEvents.put(player.getUniqueId(), events);
            return;
        }
        // The player's first event creates the set, which starts the key's life in the map.
        Set<PlayerUnderworldEvent> events = new HashSet<>();
        events.add(underworldEvent);
        activeEvents.put(player.getUniqueId(), events);
    }

    /**
     * Needs the owner online and an existing entry for them. Once the last event leaves the set,
     * the key is deleted to keep the no-empty-set rule.
     */
    public void removeEvent(PlayerUnderworldEvent underworldEvent) {
        Player player = Bukkit.getPlayer(underworldEvent.getPlayerUUID());
        activeEvents.get(player.getUniqueId()).remove(underworldEvent);
        if (activeEvents.get(player.getUniqueId()).size() <= 0) {
            activeEvents.remove(player.getUniqueId());
        }
    }
}
