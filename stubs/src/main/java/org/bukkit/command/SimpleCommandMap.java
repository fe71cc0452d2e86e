// Stand-in for the Bukkit API (the host server), see README: labels, plug-in prefixed labels and
// aliases in knownCommands, which command frameworks read by reflection.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Server;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();
    private final Server server;

    public SimpleCommandMap(Server server) {
        this.server = server;
    }

    @Override
    public boolean register(String label, String fallbackPrefix, Command command) {
        label = label.toLowerCase(Locale.ROOT).trim();
        fallbackPrefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
        knownCommands.put(fallbackPrefix + ":" + label, command);
        boolean registered = knownCommands.putIfAbsent(label, command) == null;
        for (String alias : command.getAliases()) {
            knownCommands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
            knownCommands.putIfAbsent(fallbackPrefix + ":" + alias.toLowerCase(Locale.ROOT), command);
        }
        return registered;
    }

    @Override
    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        Command command = getCommand(parts[0]);
        if (command == null) {
            return false;
        }
        // An exception from execute is logged here and dispatch still returns true, where Bukkit
        // rethrows it wrapped in a CommandException.
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            server.getLogger().log(java.util.logging.Level.SEVERE,
                    "Unhandled exception executing command '" + commandLine + "'", t);
        }
        return true;
    }
}
