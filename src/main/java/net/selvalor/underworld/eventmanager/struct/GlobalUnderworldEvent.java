/*
 * Holds one server-wide underworld boost: its type, a multiplier and a countdown in milliseconds.
 * Constructors either take these values or draw them at random, with one hour as the default
 * duration. Calling start registers the event with the plugin's global event manager.
 * EventTimerTickTask then calls tickDown(5) on each run and removes the event once timeLeftInMs
 * reaches zero or below, while doesBroadcast tells callers whether the remaining time falls in an
 * announcement minute.
 */
package net.selvalor.underworld.eventmanager.struct;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import lombok.Getter;
import net.selvalor.underworld.UnderworldPlugin;

@Getter
public class GlobalUnderworldEvent {

    private final UUID id;
    private final EventType eventType;
    private final double multiplier;
    private long timeLeftInMs;

    public GlobalUnderworldEvent(EventType eventType, long timeLeftInMs) {
        this.id = UUID.randomUUID();
        this.eventType = eventType;
        // eventType must already be assigned here, because generateMultiplier reads it through
        // getEventType.
        this.multiplier = generateMultiplier();
        this.timeLeftInMs = timeLeftInMs;
    }

    public GlobalUnderworldEvent(EventType eventType, double multiplier, long timeLeftInMs) {
        this.id = UUID.randomUUID();
        this.eventType = eventType;
        this.multiplier = multiplier;
        this.timeLeftInMs = timeLeftInMs;
    }

    public GlobalUnderworldEvent(EventType eventType, double multiplier) {
        this.id = UUID.randomUUID();
        this.eventType = eventType;
        this.multiplier = multiplier;
        this.timeLeftInMs = TimeUnit.HOURS.toMillis(1);
    }

    public GlobalUnderworldEvent() {
        this.id = UUID.randomUUID();
        // Each enum constant is equally likely, so with four types each has a one-in-four chance;
        // the multiplier is then drawn for whichever type was picked.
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
        // Integer division floors to whole minutes, so any time from 300000 to 359999 ms gives 5,
        // and the method returns true throughout that whole minute rather than at a single
        // instant.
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
        // Draws from 1 inclusive up to the type's maxMultiplier exclusive, for example [1, 2) for
        // MOB_DAMAGE; a maxMultiplier of 1 or less would make nextDouble throw an
        // IllegalArgumentException.
        return ThreadLocalRandom.current().nextDouble(1, getEventType().getMaxMultiplier());
    }

    public int getTimeLeftInSeconds() {
        // Truncates toward zero, so 65999 ms gives 65 seconds and -500 ms gives 0.
        return (int) timeLeftInMs / 1000;
    }

    public void start() {
        // This only registers the event; the announcement is sent separately, as
        // GlobalEventStartTask does right after calling start.
        UnderworldPlugin.getInstance().getGlobalEventManager().addEvent(this);
    }


}
