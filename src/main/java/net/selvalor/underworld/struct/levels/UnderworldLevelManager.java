/*
 * Loads levels keyed by level number and fills in any that are missing. If the stored set is not
 * exactly 100 entries, it generates levels 1 to 100, taking tiers and EXP bases from
 * WaveSpawnerUtils. Keys are saved as decimal strings.
 */
package net.selvalor.underworld.struct.levels;

import net.selvalor.storageutils.struct.NewSaveLoadManager;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.utils.WaveSpawnerUtils;

public class UnderworldLevelManager extends NewSaveLoadManager<Integer, UnderworldLevel> {

    public UnderworldLevelManager() {
        super(UnderworldPlugin.getInstance(), UnderworldPlugin.getInstance().getGson(), "/level-data", UnderworldLevel.class);
        initLevels();
    }

    private void initLevels() {
        //Data already exists
        if(getCacheKeys().size() == 100)return;
        // Any cached count other than 100, including 0, regenerates every level from 1 to 100
        // through addToCache.
        for(int i = 1; i<101; i++) {
            // requiredExp is the level times its tier's base. For example, level 40 in TIER_III
            // needs 40 * 310 = 12400.
            addToCache(UnderworldLevel.builder().level(i).requiredExp(i * getExpFromLevel(i)).waveSpawnerTier(WaveSpawnerUtils.getTierFromLevel(i)).reward(new UnderworldLevelRewards()).build());
        }
    }

    private static double getExpFromLevel(int level) {
        switch(WaveSpawnerUtils.getTierFromLevel(level)) {
            case TIER_I:
                return 215D;
            case TIER_II:
                return 255D;
            case TIER_III:
                return 310D;
            case TIER_IV:
                return 395D;
            case TIER_V:
                return 470D;
            case TIER_VI:
                return 650D;
            // Any tier not listed falls back to the TIER_I base of 215.
            default:
                return 215D;
        }
    }

    @Override
    public String serialize(Integer integer) {
        return String.valueOf(integer);
    }

    @Override
    public Integer deserialize(String s) {
        // Throws NumberFormatException if a stored key is not a plain integer.
        return Integer.parseInt(s);
    }
}
