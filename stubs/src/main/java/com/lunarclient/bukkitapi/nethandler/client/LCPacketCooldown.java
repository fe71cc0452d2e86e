// Stand-in for the Lunar Client API (an outside plug-in), see README.
package com.lunarclient.bukkitapi.nethandler.client;

import com.lunarclient.bukkitapi.nethandler.LCPacket;

public class LCPacketCooldown extends LCPacket {
    private final String message;
    private final long durationMs;
    private final int itemId;

    public LCPacketCooldown(String message, long durationMs, int itemId) {
        this.message = message;
        this.durationMs = durationMs;
        this.itemId = itemId;
    }

    /**
     * Players here record this text; nothing is encoded for a client.
     */
    @Override
    public String toString() {
        return "cooldown " + message + " " + durationMs + "ms item " + itemId;
    }
}
