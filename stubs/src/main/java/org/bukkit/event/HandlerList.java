// Stand-in for the Bukkit API (the host server), see README.
// One list per event class, as in Bukkit; every list is kept so a plug-in's listeners can all be
// dropped when it disables.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> ALL_LISTS = new ArrayList<>();

    private final List<RegisteredListener> listeners = new ArrayList<>();

    public HandlerList() {
        synchronized (ALL_LISTS) {
            ALL_LISTS.add(this);
        }
    }

    public synchronized void register(RegisteredListener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(RegisteredListener::getPriority));
    }

    public synchronized void unregister(Plugin plugin) {
        listeners.removeIf(listener -> listener.getPlugin() == plugin);
    }

    public synchronized void unregister(Listener listener) {
        listeners.removeIf(registered -> registered.getListener() == listener);
    }

    public synchronized RegisteredListener[] getRegisteredListeners() {
        return listeners.toArray(new RegisteredListener[0]);
    }

    public static void unregisterAll(Plugin plugin) {
        synchronized (ALL_LISTS) {
            ALL_LISTS.forEach(list -> list.unregister(plugin));
        }
    }

    public static void unregisterAll(Listener listener) {
        synchronized (ALL_LISTS) {
            ALL_LISTS.forEach(list -> list.unregister(listener));
        }
    }
}
