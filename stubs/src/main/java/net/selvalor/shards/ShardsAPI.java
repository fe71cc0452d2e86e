// Stand-in for the maker's shards plug-in (not served by any registry), see README.
package net.selvalor.shards;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class ShardsAPI {

    private static final Map<UUID, Long> SHARDS = new HashMap<>();

    public static void addShards(Player player, long amount) {
        SHARDS.merge(player.getUniqueId(), amount, Long::sum);
    }

    public static long getShards(Player player) {
        return SHARDS.getOrDefault(player.getUniqueId(), 0L);
    }
}
