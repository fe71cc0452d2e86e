// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOW, INCREASE_DAMAGE, DAMAGE_RESISTANCE, FIRE_RESISTANCE, REGENERATION, WEAKNESS, POISON, WITHER,
    BLINDNESS, CONFUSION, HUNGER, SLOW_DIGGING;

    public String getName() {
        return name();
    }
}
