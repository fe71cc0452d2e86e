// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Player;

import standin.StandInPlayer;

public class ActionBarUtils {

    private final String text;

    public ActionBarUtils(String text) {
        this.text = text;
    }

    public void sendToPlayer(Player player) {
        ((StandInPlayer) player).receive("action bar", text);
    }
}
