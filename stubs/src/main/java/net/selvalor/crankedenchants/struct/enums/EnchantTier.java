// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.struct.enums;

public enum EnchantTier {
    SIMPLE("&7"), UNDERWORLD("&4");

    private final String color;

    EnchantTier(String color) {
        this.color = color;
    }

    /** A '&' colour code. */
    public String getColor() {
        return color;
    }
}
