// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
