/*
 * Scheduled runnable that asks the player manager to save all players on each run; the manager is
 * looked up once at construction, so the plugin must already hold it by then.
 */
package net.selvalor.underworld.tasks;

import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.player.UnderworldPlayerManager;

import org.bukkit.scheduler.BukkitRunnable;

public class UnderworldPlayersSaveTask extends BukkitRunnable {

    private final UnderworldPlayerManager underworldPlayerManager;

    public UnderworldPlayersSaveTask(UnderworldPlugin plugin) {
        this.underworldPlayerManager = plugin.getUnderworldPlayerManager();
    }

    @Override
    public void run() {
        underworldPlayerManager.saveAll();
    }
}
