// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Only part of Bukkit's World interface is declared here.
 */
public interface World {
    String getName();

    Location getSpawnLocation();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    List<Entity> getEntities();

    List<Player> getPlayers();

    Entity spawnEntity(Location location, EntityType type);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
