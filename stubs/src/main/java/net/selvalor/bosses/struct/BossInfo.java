// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.struct;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

/** One spawned boss entity: its boss, its current phase and the damage each player dealt it. */
public class BossInfo {

    private final Boss boss;
    private final Map<UUID, Player> players = new HashMap<>();
    private final Map<UUID, Double> damage = new HashMap<>();
    private int phase;

    BossInfo(Boss boss) {
        this.boss = boss;
    }

    public Boss getBoss() {
        return boss;
    }

    int getPhase() {
        return phase;
    }

    void setPhase(int phase) {
        this.phase = phase;
    }

    void addDamage(Player player, double amount) {
        players.put(player.getUniqueId(), player);
        damage.merge(player.getUniqueId(), amount, Double::sum);
    }

    /** The player who dealt the most damage, or null when no player hit the boss. */
    public Player getHighestDamage() {
        List<Player> top = getTop3HighestDamage();
        return top.isEmpty() ? null : top.get(0);
    }

    /** Up to three players, the highest damage first. */
    public List<Player> getTop3HighestDamage() {
        return damage.entrySet().stream()
                .sorted(Map.Entry.<UUID, Double>comparingByValue(Comparator.reverseOrder()))
                .limit(3)
                .map(entry -> players.get(entry.getKey()))
                .collect(Collectors.toList());
    }
}
