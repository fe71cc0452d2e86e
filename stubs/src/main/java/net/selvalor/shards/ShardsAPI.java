// Stand-in for the maker's shards plug-in (not served by any registry), see README.
package net.selvalor.shards;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ShardsAPI {

    private static final Map<UUID, Long> SHARDS = new HashMap<>();

    /** Adds to the player's shards and logs "[Shards] <name> +<amount>, <total> in all". */
    public static void addShards(Player player, long amount) {
        long total = SHARDS.merge(player.getUniqueId(), amount, Long::sum);
        Bukkit.getLogger().info("[Shards] " + player.getName() + " +" + amount + ", " + total + " in all");
    }
}
