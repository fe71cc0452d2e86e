// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.damage;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;

/** Changes to damage and health; the reason names what caused the change. */
public class DamageHandler {

    public void increaseDamage(double percent, EntityDamageEvent event, String reason) {
        event.setDamage(event.getDamage() * (1 + percent / 100.0));
    }

    public void reduceDamage(double percent, EntityDamageEvent event, String reason) {
        event.setDamage(Math.max(0, event.getDamage() * (1 - percent / 100.0)));
    }

    public void cancelDamage(EntityDamageEvent event, String reason) {
        event.setCancelled(true);
    }

    public void healEntity(LivingEntity entity, double amount, String reason) {
        entity.setHealth(Math.min(entity.getMaxHealth(), entity.getHealth() + amount));
    }

    public void damage(LivingEntity entity, double amount, String reason) {
        entity.damage(amount);
    }
}
