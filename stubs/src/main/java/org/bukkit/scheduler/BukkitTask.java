// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
