// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.event;

public interface Listener {
}
