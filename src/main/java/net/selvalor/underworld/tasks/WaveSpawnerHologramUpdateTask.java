/*
 * Scheduled runnable that walks every cached wave spawner and has each one check and refresh its
 * own status; the manager reference is taken once at construction, so the plugin must already hold
 * it.
 */
package net.selvalor.underworld.tasks;

import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.wavespawner.WaveSpawner;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerManager;

import org.bukkit.scheduler.BukkitRunnable;

public class WaveSpawnerHologramUpdateTask extends BukkitRunnable {

    private final WaveSpawnerManager waveSpawnerManager;

    public WaveSpawnerHologramUpdateTask(UnderworldPlugin plugin) {
        this.waveSpawnerManager = plugin.getWaveSpawnerManager();
    }

    @Override
    public void run() {
        for (WaveSpawner waveSpawner: waveSpawnerManager.getCacheValues())
            waveSpawner.checkAndUpdateWaveSpawnerStatus();

    }
}
