// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.events;

import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** Fired before an enchant runs; cancelling it skips that run. The attacker is the enchant's owner. */
public class EnchantProcOnEntityEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();

    private final Enchantment enchantment;
    private final Player attacker;
    private boolean cancelled;

    public EnchantProcOnEntityEvent(Enchantment enchantment, Player attacker) {
        this.enchantment = enchantment;
        this.attacker = attacker;
    }

    public Enchantment getEnchantment() {
        return enchantment;
    }

    public Player getAttacker() {
        return attacker;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
