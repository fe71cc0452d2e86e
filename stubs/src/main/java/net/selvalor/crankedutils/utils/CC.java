// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

import org.bukkit.ChatColor;

public class CC {

    public static final String Red = ChatColor.RED.toString();
    public static final String Gray = ChatColor.GRAY.toString();

    public static String translate(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
