// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Declares only some of Bukkit's LivingEntity methods.
 */
public interface LivingEntity extends Damageable {
    EntityEquipment getEquipment();

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);

    boolean hasPotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();

    Player getKiller();
}
