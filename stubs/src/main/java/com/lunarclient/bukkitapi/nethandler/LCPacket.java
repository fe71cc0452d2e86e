// Stand-in for the Lunar Client API (an outside plug-in), see README.
package com.lunarclient.bukkitapi.nethandler;

/** A packet for the Lunar client; toString describes it as the player receives it. */
public abstract class LCPacket {
}
