// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.entity;

public interface Wolf extends Animals {
    void setAngry(boolean angry);
}
