// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

public class TimeUtils {

    /** 3723 becomes "1h 2m 3s"; units that are zero are left out, 0 or less is "0s". */
    public static String formatSeconds(long seconds) {
        if (seconds <= 0) return "0s";
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) text.append(hours).append("h ");
        if (minutes > 0) text.append(minutes).append("m ");
        if (secs > 0) text.append(secs).append("s");
        return text.toString().trim();
    }
}
