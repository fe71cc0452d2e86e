// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundUtils {

    public static void playSuccessSound(Player player) {
        player.playSound(player.getLocation(), Sound.LEVEL_UP, 1f, 1f);
    }

    public static void playErrorSound(Player player) {
        player.playSound(player.getLocation(), Sound.NOTE_BASS, 1f, 1f);
    }
}
