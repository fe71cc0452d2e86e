// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit;

public final class Color {
    public static final Color WHITE = fromRGB(0xFFFFFF);
    public static final Color GRAY = fromRGB(0x808080);
    public static final Color BLACK = fromRGB(0x000000);
    public static final Color RED = fromRGB(0xFF0000);
    public static final Color YELLOW = fromRGB(0xFFFF00);
    public static final Color LIME = fromRGB(0x00FF00);
    public static final Color AQUA = fromRGB(0x00FFFF);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    /**
     * Neither fromRGB checks its range in this stub, unlike Bukkit, which throws
     * IllegalArgumentException; here 0x1FF0000 is masked to 0xFF0000.
     */
    public static Color fromRGB(int rgb) {
        return new Color(rgb & 0xFFFFFF);
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color((red << 16) | (green << 8) | blue);
    }

    public int asRGB() {
        return rgb;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
