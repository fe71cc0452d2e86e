/*
 * A Bukkit event that can be cancelled, fired when an UnderworldPlayer levels up. It carries that
 * player to the listeners registered on the shared static HandlerList. Any listener may set the
 * cancelled flag, and the code that fires the event reads it back through isCancelled.
 */
package net.selvalor.underworld.struct.events;

import net.selvalor.underworld.struct.player.UnderworldPlayer;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class UnderworldPlayerLevelUpEvent extends Event implements Cancellable {

    private final UnderworldPlayer underworldPlayer;

    private boolean cancelled;

    /**
     * Bukkit looks handlers up through the static getHandlerList, so getHandlers must return this
     * same static instance.
     */
    private static final HandlerList handlers = new HandlerList();

    public UnderworldPlayerLevelUpEvent(UnderworldPlayer underworldPlayer) {
        this.underworldPlayer = underworldPlayer;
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

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

}
