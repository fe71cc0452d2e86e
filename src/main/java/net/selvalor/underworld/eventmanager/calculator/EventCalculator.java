/*
 * Combines the global and the per-player multiplier into one effective multiplier for each boosted
 * activity: mob damage, essence, chest loot and underworld experience. Both managers are fetched
 * from the plugin once, in the constructor. The constructed object is kept in a static field and
 * returned by getInstance.
 */
package net.selvalor.underworld.eventmanager.calculator;

import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.eventmanager.manager.GlobalEventManager;
import net.selvalor.underworld.eventmanager.manager.PlayerEventManager;
import net.selvalor.underworld.eventmanager.struct.EventType;

import org.bukkit.entity.Player;

public class EventCalculator {
    /**
     * Set by the constructor; getInstance returns null until an instance exists, and a later
     * construction replaces it.
     */
    private static EventCalculator instance;
    private final GlobalEventManager globalEventManager;
    private final PlayerEventManager playerEventManager;

    public EventCalculator(UnderworldPlugin plugin) {
        instance = this;
        this.globalEventManager = plugin.getGlobalEventManager();
        this.playerEventManager = plugin.getPlayerEventManager();
    }

    public double getExtraDamageFor(Player player){
        // The two multipliers are multiplied, not added: a global 1.5 and a personal 2.0 give 3.0.
        return globalEventManager.getMultiplier(EventType.MOB_DAMAGE) * playerEventManager.getMultiplier(player, EventType.MOB_DAMAGE);
    }

    public double getExtraEssenceFor(Player player){
        return globalEventManager.getMultiplier(EventType.ESSENCE) * playerEventManager.getMultiplier(player, EventType.ESSENCE);
    }

    public double getExtraChestLootFor(Player player){
        return globalEventManager.getMultiplier(EventType.CHEST_LOOT) * playerEventManager.getMultiplier(player, EventType.CHEST_LOOT);
    }

    public double getExtraEXPFor(Player player){
        return globalEventManager.getMultiplier(EventType.UNDERWORLD_EXP) * playerEventManager.getMultiplier(player, EventType.UNDERWORLD_EXP);
    }

    public static EventCalculator getInstance(){
        return instance;
    }

}
