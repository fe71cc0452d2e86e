// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;

/**
 * Declares only a few of Bukkit's Player methods.
 */
public interface Player extends HumanEntity, OfflinePlayer {
    String getDisplayName();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void updateInventory();

    Block getTargetBlock(Set<Material> transparent, int maxDistance);

    void setFlying(boolean flying);

    void setAllowFlight(boolean flight);
}
