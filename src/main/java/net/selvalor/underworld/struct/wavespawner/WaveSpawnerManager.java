/*
 * Keeps wave spawners cached and saved by location through NewSaveLoadManager, using the plugin's
 * Gson and the "wave-spawner-data/" folder. Locations are turned into string keys and back with
 * LocationSerializerDeserializer. Besides storage, it applies hologram and runtime-state
 * operations across all cached spawners and removes a spawner's hologram, cache entry and block
 * together.
 */
package net.selvalor.underworld.struct.wavespawner;

import java.util.ArrayList;

import net.selvalor.crankedutils.utils.serializer.location.LocationSerializerDeserializer;
import net.selvalor.storageutils.struct.NewSaveLoadManager;
import net.selvalor.underworld.UnderworldPlugin;

import org.bukkit.Location;
import org.bukkit.Material;

public class WaveSpawnerManager extends NewSaveLoadManager<Location, WaveSpawner> {

    public WaveSpawnerManager(UnderworldPlugin plugin) {
        super(plugin, plugin.getGson(),
                "wave-spawner-data/", WaveSpawner.class);
    }

    /**
     * These overrides only delegate to the parent class's behaviour.
     */
    @Override
    public boolean containsKey(Location key) {
        return super.containsKey(key);
    }

    @Override
    public String serialize(Location key) {
        return LocationSerializerDeserializer.serialize(key);
    }

    @Override
    public Location deserialize(String key) {
        return LocationSerializerDeserializer.deserialize(key);
    }

    @Override
    public WaveSpawner getFromCache(Location key) {
        return super.getFromCache(key);
    }

    @Override
    public void removeFromCache(Location location) {
        super.removeFromCache(location);
    }

    public void removeAllHolograms() {
        for (WaveSpawner waveSpawner : getCacheValues()) {
            waveSpawner.removeHologram();
        }
    }

    public void loadAllHolograms() {
        for (WaveSpawner waveSpawner : getCacheValues()) {
            waveSpawner.initialiseHologram();
        }
    }

    /**
     * Rebuilds the runtime state of every cached spawner: empty lists, COUNTDOWN status and no
     * reward. It also sets bossSpawner to false on every spawner, whatever value was saved.
     */
    public void loadDefaultWaveSpawnerValues() {
        for (WaveSpawner waveSpawner : getCacheValues()) {
            waveSpawner.setMobsFromWave(new ArrayList<>());
            waveSpawner.setCanCollectRewards(new ArrayList<>());
            waveSpawner.setRewardBecameAvailableAt(System.currentTimeMillis());
            waveSpawner.setSpawnerStatus(WaveSpawner.SpawnerStatus.COUNTDOWN);

            waveSpawner.setRewardAvailable(false);
            waveSpawner.setBossSpawner(false);
        }
    }

    /**
     * Unknown locations are ignored. The hologram is removed before the cache entry so it can
     * still be reached, and the block is then set to air.
     */
    public void removeWaveSpawner(Location location) {
        if (!containsKey(location)) {
            return;
        }

        getFromCache(location).removeHologram();
        removeFromCache(location);

        location.getBlock().setType(Material.AIR);
    }

}
