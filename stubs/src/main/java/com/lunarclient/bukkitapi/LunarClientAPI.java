// Stand-in for the Lunar Client API (an outside plug-in), see README.
package com.lunarclient.bukkitapi;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.lunarclient.bukkitapi.nethandler.LCPacket;

import standin.StandInPlayer;

public class LunarClientAPI extends JavaPlugin {
    private static LunarClientAPI instance;

    public LunarClientAPI() {
        instance = this;
    }

    public static LunarClientAPI getInstance() {
        return instance;
    }

    /** The player records and prints the packet's description. */
    public void sendPacket(Player player, LCPacket packet) {
        ((StandInPlayer) player).receive("packet", packet.toString());
    }
}
