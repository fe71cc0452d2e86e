// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.entity;

public interface Wolf extends Animals {
    boolean isAngry();

    void setAngry(boolean angry);
}
