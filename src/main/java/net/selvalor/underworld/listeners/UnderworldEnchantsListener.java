/*
 * Stops enchantments of any tier other than UNDERWORLD from triggering whenever the attacker is in
 * the underworld world, so only that tier works there.
 */
package net.selvalor.underworld.listeners;

import net.selvalor.crankedenchants.events.EnchantProcOnEntityEvent;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.underworld.UnderworldPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class UnderworldEnchantsListener implements Listener {

    /**
     * LOW priority runs before NORMAL handlers, so the cancellation is already in place when they
     * see the proc.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onDamageToMobWithNonUnderworldEnchant(EnchantProcOnEntityEvent event) {
        if (event.getEnchantment().getTier() == EnchantTier.UNDERWORLD) {
            return;
        }

        if (!event.getAttacker().getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) {
            return;
        }

        event.setCancelled(true);
    }

}
