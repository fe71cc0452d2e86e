// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOW, INCREASE_DAMAGE, WEAKNESS, POISON, WITHER, BLINDNESS, CONFUSION, HUNGER, SLOW_DIGGING
}
