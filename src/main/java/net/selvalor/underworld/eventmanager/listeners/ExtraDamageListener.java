/*
 * Raises the damage a player deals to an UnderworldBoss by that player's extra damage multiplier.
 * A chain of early returns keeps only hits where a player damages a non-player living entity that
 * the boss plugin knows as an UnderworldBoss. The multiplier from EventCalculator is turned into a
 * percent and handed to the CrankedUtils damage handler, and the boss's name and health display is
 * refreshed.
 */
package net.selvalor.underworld.eventmanager.listeners;

import net.selvalor.bosses.BossPlugin;
import net.selvalor.bosses.struct.Boss;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.eventmanager.calculator.EventCalculator;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class ExtraDamageListener implements Listener {

    private final UnderworldPlugin plugin;

    public ExtraDamageListener(UnderworldPlugin plugin) {
        this.plugin = plugin;
    }

    /*
    This function increases the damage players deal to underworld bosses by their extra damage multiplier
     */

    @EventHandler
    public void entityDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() == null) {
            return;
        }
        // Damage taken by players is left alone, so only player-versus-mob hits are changed.
        if (event.getEntity() instanceof Player) {
            return;
        }
        if (!(event.getEntity() instanceof LivingEntity)) {
            return;
        }
        if (event.getDamager() == null) {
            return;
        }
        if (!(event.getDamager() instanceof Player)) {
            return;
        }
        // getBoss is only asked about entities the boss manager already knows.
        if (!BossPlugin.getInstance().getBossManager().isBoss(event.getEntity())) {
            return;
        }
        LivingEntity livingEntity = (LivingEntity) event.getEntity();
        Boss boss = BossPlugin.getInstance().getBossManager().getBoss(livingEntity);
        // Also returns when getBoss gives null, because instanceof is false for null.
        if (!(boss instanceof UnderworldBoss)) {
            return;
        }
        Player player = (Player) event.getDamager();
        CrankedUtils.getInstance().getDamageHandler().increaseDamage(getPercentageFromMultiplier(EventCalculator.getInstance().getExtraDamageFor(player)), event, "Mob Damage Event");
        // Refreshes the boss's name and health display on every hit that gets this far.
        boss.updateBossDisplayNameAndHealthDisplay(livingEntity);
    }

    /**
     * Gives the percent increase for a multiplier: 1.25 gives 0.25 * 100 = 25.0, 1.0 gives 0.0,
     * and anything below 1 gives a negative value.
     */
    private double getPercentageFromMultiplier(double multiplier) {
        multiplier -= 1;
        return multiplier * 100.0;
    }
}
