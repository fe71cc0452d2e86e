// Stand-in for the HolographicDisplays API (an outside plug-in), see README.
package com.gmail.filoghost.holographicdisplays.api.line;

public interface HologramLine {
}
