// Stand-in for the HolographicDisplays API (an outside plug-in), see README.
package com.gmail.filoghost.holographicdisplays.api;

import org.bukkit.Location;

import com.gmail.filoghost.holographicdisplays.api.line.HologramLine;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

public interface Hologram {
    TextLine appendTextLine(String text);

    HologramLine getLine(int index);

    int size();

    Location getLocation();

    /** Removes the hologram from the API's list. */
    void delete();

    boolean isDeleted();
}
