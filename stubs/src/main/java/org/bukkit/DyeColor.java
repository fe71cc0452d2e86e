// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    /** The wool and glass data value, which is the ordinal. */
    public byte getData() {
        return (byte) ordinal();
    }
}
