// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

public class Arrow {

    public static String arrow() {
        return "➥";
    }
}
