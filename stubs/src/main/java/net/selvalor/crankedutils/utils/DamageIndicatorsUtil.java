// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import standin.StandInPlayer;

public class DamageIndicatorsUtil {

    /** Shows the text above the entity, to that player only. */
    public static void showToPlayer(Entity entity, Player player, String text) {
        ((StandInPlayer) player).receive("indicator", text);
    }
}
