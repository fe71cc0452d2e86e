// Stand-in for the maker's leaderboards plug-in (not served by any registry), see README.
package net.selvalor.leaderboards;

import java.util.UUID;

import org.bukkit.Bukkit;

/** A player's leaderboard counts; each change is logged as "[Leaderboards] <player> <count>: <value>". */
public class PlayerStats {

    private final UUID uuid;
    private int underworldMobsKilled;
    private int underworldSkipsUsed;
    private long underworldEssenceGained;

    PlayerStats(UUID uuid) {
        this.uuid = uuid;
    }

    private void log(String count, long value) {
        Bukkit.getLogger().info("[Leaderboards] " + Bukkit.getPlayer(uuid).getName() + " " + count + ": " + value);
    }

    public void incrementUnderworldMobsKilled() {
        log("underworld mobs killed", ++underworldMobsKilled);
    }

    public void incrementUnderworldSkipsUsed() {
        log("underworld skips used", ++underworldSkipsUsed);
    }

    public void addUnderworldEssenceGained(long amount) {
        log("underworld essence gained", underworldEssenceGained += amount);
    }
}
