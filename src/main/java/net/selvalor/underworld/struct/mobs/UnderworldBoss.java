/*
 * Extends Boss with wave spawner tracking and random underworld EXP. spawnBoss records each
 * spawned entity's wave spawner location by UUID. getWaveSpawner resolves that location through
 * the plugin's wave spawner manager. removeFromCache drops the entity from that spawner's mob list
 * and then forgets the mapping. Subclasses supply the tier and the EXP range.
 */
package net.selvalor.underworld.struct.mobs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.selvalor.bosses.struct.Boss;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.eventmanager.calculator.EventCalculator;
import net.selvalor.underworld.eventmanager.manager.GlobalEventManager;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.struct.wavespawner.WaveSpawner;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public abstract class UnderworldBoss extends Boss {

    /**
     * Filled by spawnBoss and cleared by removeFromCache. Entities spawned through the
     * one-argument super.spawnBoss never get an entry.
     */
    private final Map<UUID, Location> waveSpawnerLocations = new HashMap<>();

    public abstract WaveSpawnerTier getWaveSpawnerTier();
    public abstract double getMinExp();
    public abstract double getMaxExp();

    public WaveSpawner getWaveSpawner(LivingEntity entity) {
        return UnderworldPlugin.getInstance().getWaveSpawnerManager().getFromCache(waveSpawnerLocations.get(entity.getUniqueId()));
    }

    public void removeFromCache(LivingEntity entity) {
        // This must run before the map entry is removed, because getWaveSpawner needs the stored
        // location.
        getWaveSpawner(entity).getMobsFromWave().removeIf(entityFromWaveSpawner -> entityFromWaveSpawner.getUniqueId().equals(entity.getUniqueId()));
        waveSpawnerLocations.remove(entity.getUniqueId());
    }

    public LivingEntity spawnBoss(Location spawnLocation, Location waveSpawnerLocation) {
        LivingEntity bossEntity = super.spawnBoss(spawnLocation);
        waveSpawnerLocations.put(bossEntity.getUniqueId(), waveSpawnerLocation);
        return bossEntity;
    }

    public double getRandomUnderworldEXPAmount() {
        // ThreadLocalRandom throws IllegalArgumentException unless getMinExp is below getMaxExp.
        // The result lies in [min, max).
        double exp = ThreadLocalRandom.current().nextDouble(getMinExp(), getMaxExp());
        GlobalEventManager eventManager = UnderworldPlugin.getInstance().getGlobalEventManager();
        if(eventManager.isActive(EventType.UNDERWORLD_EXP)) {
            // For example, a Demon roll of 800 under an active multiplier of 2 gives 1600.
            exp *= eventManager.getMultiplier(EventType.UNDERWORLD_EXP);
        }
        return exp;
    }

    public double getRandomUnderworldEXPAmount(Player player) {
        double exp = ThreadLocalRandom.current().nextDouble(getMinExp(), getMaxExp());
        // Unlike the no-argument version, this always applies the player's factor from
        // EventCalculator, without checking whether an event is active.
        exp *= EventCalculator.getInstance().getExtraEXPFor(player);
        return exp;
    }
}
