// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit;

public enum DyeColor {
    GRAY((byte) 7);

    private final byte data;

    DyeColor(byte data) {
        this.data = data;
    }

    /** The wool and glass data value. */
    public byte getData() {
        return data;
    }
}
