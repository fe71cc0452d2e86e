// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.potion;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.potion.PotionEffectType;

/** A player's potion cache: effect type to level. */
public class CrankedPotionPlayer {

    private final Map<PotionEffectType, Integer> potionCacheMap = new HashMap<>();

    public Map<PotionEffectType, Integer> getPotionCacheMap() {
        return potionCacheMap;
    }
}
