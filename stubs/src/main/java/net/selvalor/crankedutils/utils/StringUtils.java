// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

import org.bukkit.ChatColor;

public class StringUtils {

    private static final int CENTER_PX = 154;

    /** Translates the message and puts spaces before it so it sits in the middle of the chat line. */
    public static String getCenteredMessage(String message) {
        String text = CC.translate(message);
        int width = 0;
        boolean code = false;
        boolean bold = false;
        for (char c : text.toCharArray()) {
            if (c == ChatColor.COLOR_CHAR) {
                code = true;
            } else if (code) {
                code = false;
                bold = c == 'l' || (bold && "kmno".indexOf(c) >= 0);
            } else {
                width += charWidth(c) + (bold ? 2 : 1);
            }
        }
        int toCompensate = CENTER_PX - width / 2;
        int spaceWidth = charWidth(' ') + 1;
        StringBuilder padding = new StringBuilder();
        for (int compensated = 0; compensated < toCompensate; compensated += spaceWidth) {
            padding.append(' ');
        }
        return padding + text;
    }

    /** "UNDERWORLD_TIER_1" becomes "Underworld Tier 1". */
    public static String toNiceString(String text) {
        StringBuilder nice = new StringBuilder();
        for (String word : text.split("_")) {
            if (word.isEmpty()) continue;
            if (nice.length() > 0) nice.append(' ');
            nice.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase());
        }
        return nice.toString();
    }

    /** Pixel width of a character in the default chat font. */
    private static int charWidth(char c) {
        if ("i!:;.,|'".indexOf(c) >= 0) return 1;
        if ("l`".indexOf(c) >= 0) return 2;
        if ("It[] ".indexOf(c) >= 0) return 3;
        if ("fk<>(){}\"*".indexOf(c) >= 0) return 4;
        if ("@~".indexOf(c) >= 0) return 6;
        return 5;
    }
}
