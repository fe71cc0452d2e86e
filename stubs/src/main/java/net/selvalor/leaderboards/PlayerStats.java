// Stand-in for the maker's leaderboards plug-in (not served by any registry), see README.
package net.selvalor.leaderboards;

import lombok.Getter;

/** A player's leaderboard counts. */
@Getter
public class PlayerStats {

    private int underworldMobsKilled;
    private int underworldSkipsUsed;
    private long underworldEssenceGained;

    public void incrementUnderworldMobsKilled() {
        underworldMobsKilled++;
    }

    public void incrementUnderworldSkipsUsed() {
        underworldSkipsUsed++;
    }

    public void addUnderworldEssenceGained(long amount) {
        underworldEssenceGained += amount;
    }
}
