// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, PIG_ZOMBIE, SKELETON, WOLF
}
