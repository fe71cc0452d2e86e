// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils.cache.cooldown;

/** A named cooldown lasting the given seconds from when it is registered. */
public class CurrentCooldown {

    private final String name;
    private final int seconds;

    public CurrentCooldown(String name, int seconds) {
        this.name = name;
        this.seconds = seconds;
    }

    public String getName() {
        return name;
    }

    public int getSeconds() {
        return seconds;
    }
}
