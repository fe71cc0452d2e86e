// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PVPUtils {

    /** Online players in the location's world within the radius. */
    public static List<Player> getNearbyPlayers(Location location, double radius) {
        List<Player> nearby = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == location.getWorld() && player.getLocation().distance(location) <= radius) {
                nearby.add(player);
            }
        }
        return nearby;
    }
}
