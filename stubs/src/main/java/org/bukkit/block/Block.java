// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Location getLocation();

    Material getType();

    void setType(Material type);
}
