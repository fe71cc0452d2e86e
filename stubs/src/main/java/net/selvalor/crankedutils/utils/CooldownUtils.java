// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;

import org.bukkit.entity.Player;

/** Cooldowns per player and name, timed by the wall clock. */
public class CooldownUtils {

    /** Player, then cooldown name, to the time in milliseconds when the cooldown ends. */
    private static final Map<UUID, Map<String, Long>> COOLDOWNS = new HashMap<>();

    public static void registerCooldown(Player player, CurrentCooldown cooldown) {
        COOLDOWNS.computeIfAbsent(player.getUniqueId(), uuid -> new HashMap<>())
                .put(cooldown.getName(), System.currentTimeMillis() + cooldown.getSeconds() * 1000L);
    }

    public static boolean isCooldownActive(Player player, String name) {
        return getMillisLeft(player, name) > 0;
    }

    public static void removeCooldown(Player player, String name) {
        Map<String, Long> cooldowns = COOLDOWNS.get(player.getUniqueId());
        if (cooldowns != null) cooldowns.remove(name);
    }

    /** The time left, e.g. "4s", rounded up to whole seconds. */
    public static String getFormattedCooldown(Player player, String name) {
        return TimeUtils.formatSeconds((getMillisLeft(player, name) + 999) / 1000);
    }

    private static long getMillisLeft(Player player, String name) {
        Map<String, Long> cooldowns = COOLDOWNS.get(player.getUniqueId());
        Long end = cooldowns == null ? null : cooldowns.get(name);
        return end == null ? 0 : Math.max(0, end - System.currentTimeMillis());
    }
}
