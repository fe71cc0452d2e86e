/*
 * Keeps the set of server-wide underworld events and answers which multiplier applies to each
 * EventType. addEvent keeps at most one event per type. Because of that, isActive and
 * getMultiplier can return on the first matching event. Lookups with no matching event give the
 * neutral multiplier 1.0, so callers can always multiply by the result. The message methods format
 * events for chat, and all numbers go through one shared two-decimal format.
 */
package net.selvalor.underworld.eventmanager.manager;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.StringUtils;
import net.selvalor.crankedutils.utils.TimeUtils;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.eventmanager.struct.GlobalUnderworldEvent;

import org.bukkit.entity.Player;

public class GlobalEventManager {

    /**
     * Always two decimals with no forced leading zero: 1.0 prints "1.00" and 0.5 prints ".50".
     */
    private static final DecimalFormat format = new DecimalFormat("##.00");
    /**
     * Holds at most one event per EventType, because addEvent drops duplicates.
     */
    private final Set<GlobalUnderworldEvent> activeEvents;

    public GlobalEventManager() {
        activeEvents = new HashSet<>();
    }

    /**
     * Callers get a read-only view that still shows later calls to addEvent and removeEvent.
     */
    public Set<GlobalUnderworldEvent> getActiveEvents() {
        return Collections.unmodifiableSet(activeEvents);
    }

    /**
     * The new event is not added to the active set here.
     */
    public GlobalUnderworldEvent generateNewUnderworldEvent() {
        return new GlobalUnderworldEvent();
    }

    public boolean isActive(EventType eventType) {
        for (GlobalUnderworldEvent underworldEvent : activeEvents) {
            if (underworldEvent.getEventType().equals(eventType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example, with a 2.5x event of this type active it returns 2.5, and with none it returns
     * 1.0.
     */
    public double getMultiplier(EventType eventType) {
        if (!isActive(eventType)) {
            return 1.0;
        }
        for (GlobalUnderworldEvent underworldEvent : activeEvents) {
            if (underworldEvent.getEventType().equals(eventType)) {
                return underworldEvent.getMultiplier();
            }
        }
        return 1.0;
    }

    public String getMultiplierAsString(EventType eventType) {
        return format.format(getMultiplier(eventType));
    }

    /**
     * Unlike the overload below, this one adds a "Started By" line and no blank line at the end.
     */
    public void sendNewEventMessage(GlobalUnderworldEvent underworldEvent, List<Player> receivers, String startedBy) {
        for (Player player : receivers) {
            player.sendMessage(StringUtils.getCenteredMessage("&c&lUnderworld Event Started"));
            player.sendMessage(StringUtils.getCenteredMessage("&f • &7Started By: &c" + startedBy));
            player.sendMessage(StringUtils.getCenteredMessage("&f • &7Event: &c" + underworldEvent.getEventType().getName()));
            player.sendMessage(StringUtils.getCenteredMessage("&f • &7Multiplier: &a" + format.format(underworldEvent.getMultiplier()) + "x"));
            player.sendMessage(StringUtils.getCenteredMessage("&f • &7Time Remaining: &a" + TimeUtils.formatSeconds(underworldEvent.getTimeLeftInSeconds())));
        }
    }

    /**
     * Ends each player's block with an empty message as a spacer.
     */
    public void sendNewEventMessage(GlobalUnderworldEvent underworldEvent, List<Player> receivers) {
        for (Player player : receivers) {
            player.sendMessage(StringUtils.getCenteredMessage("&c&lUnderworld Event Started"));
            player.sendMessage(StringUtils.getCenteredMessage("&f • &7Event: &c" + underworldEvent.getEventType().getName()));
            player.sendMessage(StringUtils.getCenteredMessage("&f • &7Multiplier: &a" + format.format(underworldEvent.getMultiplier()) + "x"));
            player.sendMessage(StringUtils.getCenteredMessage("&f • &7Time Remaining: &a" + TimeUtils.formatSeconds(underworldEvent.getTimeLeftInSeconds())));
            player.sendMessage("");
        }
    }

    /**
     * Each receiver gets one header, then one line per active event. The order follows the
     * HashSet, so it is not fixed. With no events, only the header is sent.
     */
    public void sendAllEventsMessage(List<Player> receivers) {
        for (Player player : receivers) {
            player.sendMessage(StringUtils.getCenteredMessage("&c&lGlobal Underworld Events"));
            for (GlobalUnderworldEvent activeEvent : activeEvents) {
                player.sendMessage(StringUtils.getCenteredMessage("&f • " + activeEvent.getEventType().getName() + " Event &8" + Arrow.arrow() + " &7[&a" + format.format(activeEvent.getMultiplier()) + "x&7] &8" + Arrow.arrow() + " &7" + TimeUtils.formatSeconds(activeEvent.getTimeLeftInSeconds())));
            }
        }
    }

    /**
     * Event types are compared by enum identity. A second event of a type that is already active
     * is dropped without notice, and the first one stays.
     */
    public void addEvent(GlobalUnderworldEvent underworldEvent) {
        for (GlobalUnderworldEvent activeEvent : activeEvents) {
            if (underworldEvent.getEventType() == activeEvent.getEventType()) {
                return;
            }
        }
        activeEvents.add(underworldEvent);
    }

    /**
     * Removal uses the set's equality check, and removing an event that is not in the set does
     * nothing.
     */
    public void removeEvent(GlobalUnderworldEvent underworldEvent) {
        activeEvents.remove(underworldEvent);
    }
}
