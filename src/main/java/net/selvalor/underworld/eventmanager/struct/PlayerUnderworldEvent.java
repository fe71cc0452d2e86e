/*
 * Holds a boost owned by a single player: the owner's UUID, the boost type, a multiplier and a
 * countdown in milliseconds. Constructors either take the multiplier and duration or draw them at
 * random, with one hour as the default duration. Calling start hands the event to the plugin's
 * player event manager. EventTimerTickTask later calls tickDown(5) on each run and ends the boost
 * once the time runs out.
 */
package net.selvalor.underworld.eventmanager.struct;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import lombok.Getter;
import net.selvalor.underworld.UnderworldPlugin;

import org.bukkit.entity.Player;

@Getter
public class PlayerUnderworldEvent {

    private final UUID playerUUID;
    private final EventType eventType;
    private final double multiplier;
    private long timeLeftInMs;

    public PlayerUnderworldEvent(Player player, EventType eventType, long timeLeftInMs) {
        // Only the UUID is kept, so the event does not hold the Player object; callers look the
        // player up again with Bukkit.getPlayer when they need it.
        this.playerUUID = player.getUniqueId();
        this.eventType = eventType;
        this.multiplier = generateMultiplier();
        this.timeLeftInMs = timeLeftInMs;
    }

    public PlayerUnderworldEvent(Player player, EventType eventType, double multiplier, long timeLeftInMs) {
        this.playerUUID = player.getUniqueId();
        this.eventType = eventType;
        this.multiplier = multiplier;
        this.timeLeftInMs = timeLeftInMs;
    }

    public PlayerUnderworldEvent(Player player, EventType eventType, double multiplier) {
        this.playerUUID = player.getUniqueId();
        this.eventType = eventType;
        this.multiplier = multiplier;
        this.timeLeftInMs = TimeUnit.HOURS.toMillis(1);
    }

    public PlayerUnderworldEvent(Player player) {
        this.playerUUID = player.getUniqueId();
        // Each enum constant is equally likely to be picked. The multiplier on the next line
        // depends on this choice, so the two assignments must stay in this order.
        this.eventType = EventType.values()[ThreadLocalRandom.current().nextInt(EventType.values().length)];
        this.multiplier = generateMultiplier();
        this.timeLeftInMs = TimeUnit.HOURS.toMillis(1);
    }

    public void tickDown() {
        timeLeftInMs -= 1000L;
    }

    public void tickDown(int seconds) {
        timeLeftInMs -= (1000L * seconds);
    }

    public boolean doesBroadcast() {
        // Floors to whole minutes, so 600000 to 659999 ms gives 10 and the reminder window covers
        // that entire minute; negative remaining time above -60000 ms gives 0.
        int minutes = (int) ((timeLeftInMs / 1000) / 60);
        switch (minutes) {
            case 1:
            case 5:
            case 10:
            case 15:
            case 30:
                return true;
            default:
                return false;
        }
    }

    private double generateMultiplier() {
        // The range is 1 inclusive to the type's maxMultiplier exclusive, for example [1, 1.5) for
        // ESSENCE.
        return ThreadLocalRandom.current().nextDouble(1, getEventType().getMaxMultiplier());
    }

    public int getTimeLeftInSeconds() {
        // Truncates toward zero, for example 4999 ms gives 4 seconds.
        return (int) timeLeftInMs / 1000;
    }

    public void start() {
        // Registers with the player event manager, not the global one.
        UnderworldPlugin.getInstance().getPlayerEventManager().addEvent(this);
    }
}
