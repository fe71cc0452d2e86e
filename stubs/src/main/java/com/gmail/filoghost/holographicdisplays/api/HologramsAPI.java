// Stand-in for the HolographicDisplays API (an outside plug-in), see README.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

import com.gmail.filoghost.holographicdisplays.api.line.HologramLine;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

/** Holograms are plain objects kept per plug-in until deleted. */
public class HologramsAPI {
    private static final Map<Plugin, List<Hologram>> HOLOGRAMS = new HashMap<>();

    /**
     * Only adds a plain object to this plug-in's list; nothing appears in a world, unlike
     * HolographicDisplays, which shows the hologram to nearby players.
     */
    public static Hologram createHologram(Plugin plugin, Location location) {
        Hologram hologram = new SimpleHologram(plugin, location.clone());
        HOLOGRAMS.computeIfAbsent(plugin, key -> new ArrayList<>()).add(hologram);
        return hologram;
    }

    public static Collection<Hologram> getHolograms(Plugin plugin) {
        return new ArrayList<>(HOLOGRAMS.getOrDefault(plugin, List.of()));
    }

    private static class SimpleHologram implements Hologram {
        private final Plugin plugin;
        private final Location location;
        private final List<HologramLine> lines = new ArrayList<>();
        private boolean deleted;

        SimpleHologram(Plugin plugin, Location location) {
            this.plugin = plugin;
            this.location = location;
        }

        @Override
        public TextLine appendTextLine(String text) {
            TextLine line = new SimpleTextLine(text);
            lines.add(line);
            return line;
        }

        @Override
        public HologramLine getLine(int index) {
            return lines.get(index);
        }

        @Override
        public int size() {
            return lines.size();
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public void delete() {
            deleted = true;
            HOLOGRAMS.get(plugin).remove(this);
        }

        @Override
        public boolean isDeleted() {
            return deleted;
        }
    }

    private static class SimpleTextLine implements TextLine {
        private String text;

        SimpleTextLine(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public void setText(String text) {
            this.text = text;
        }
    }
}
