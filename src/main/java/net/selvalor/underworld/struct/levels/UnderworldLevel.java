/*
 * Holds one underworld level: its number, the EXP it requires, its wave spawner tier and optional
 * rewards. The level number doubles as the storage key.
 */
package net.selvalor.underworld.struct.levels;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;

import net.selvalor.storageutils.struct.NewKeyToSave;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;

@Getter
@Builder
public class UnderworldLevel implements NewKeyToSave<Integer> {

    @NonNull private Integer level;
    @NonNull private Double requiredExp;
    @NonNull private final WaveSpawnerTier waveSpawnerTier;
    private UnderworldLevelRewards reward;

    /**
     * Levels generated by UnderworldLevelManager always get a rewards object, so this returns true
     * for them.
     */
    public boolean hasReward() {
        return reward != null;
    }

    @Override
    public Integer getKey() {
        return level;
    }

    @Override
    public void setKey(Integer integer) {
        this.level = integer;
    }
}
