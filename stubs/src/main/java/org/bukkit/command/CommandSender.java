// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);

    void sendMessage(String[] messages);

    String getName();

    boolean hasPermission(String permission);

    Server getServer();
}
