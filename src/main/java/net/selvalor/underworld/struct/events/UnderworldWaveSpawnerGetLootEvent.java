/*
 * A Bukkit event that can be cancelled, fired when an UnderworldPlayer is about to receive loot
 * from a WaveSpawner. It hands both objects to the listeners on the shared static HandlerList.
 * Listeners can inspect the player and the spawner and set the cancelled flag, which the firing
 * code checks afterwards.
 */
package net.selvalor.underworld.struct.events;

import net.selvalor.underworld.struct.player.UnderworldPlayer;
import net.selvalor.underworld.struct.wavespawner.WaveSpawner;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class UnderworldWaveSpawnerGetLootEvent extends Event implements Cancellable {

    /**
     * One list shared by every instance of this event type, because Bukkit registers listeners
     * against the static getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();

    private final UnderworldPlayer underworldPlayer;
    private final WaveSpawner waveSpawner;

    /**
     * Starts false, so the event goes ahead unless a listener cancels it.
     */
    private boolean cancelled;

    public UnderworldWaveSpawnerGetLootEvent(UnderworldPlayer underworldPlayer, WaveSpawner waveSpawner) {
        this.underworldPlayer = underworldPlayer;
        this.waveSpawner = waveSpawner;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public UnderworldPlayer getUnderworldPlayer() {
        return this.underworldPlayer;
    }

    public WaveSpawner getWaveSpawner() {
        return this.waveSpawner;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

}
