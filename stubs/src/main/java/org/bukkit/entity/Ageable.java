// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.entity;

public interface Ageable extends Creature {
    void setBaby(boolean baby);
}
