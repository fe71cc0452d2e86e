// Stand-in for the HolographicDisplays API (an outside plug-in), see README.
package com.gmail.filoghost.holographicdisplays.api.line;

public interface TextLine extends HologramLine {
    String getText();

    void setText(String text);
}
