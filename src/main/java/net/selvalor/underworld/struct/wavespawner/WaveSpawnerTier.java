/*
 * Defines six ordered spawner tiers, each pairing a color-code prefix with a display block
 * material. Ordinal order is the ranking that isHigherOrEqualThan and next() rely on, so
 * reordering the constants changes both.
 */
package net.selvalor.underworld.struct.wavespawner;

import net.selvalor.crankedutils.utils.StringUtils;

import org.bukkit.Material;

public enum WaveSpawnerTier {
    TIER_I("&7", Material.CHEST),
    TIER_II("&a", Material.TRAPPED_CHEST),
    TIER_III("&b", Material.ENDER_CHEST),
    TIER_IV("&e", Material.ENCHANTMENT_TABLE),
    TIER_V("&c", Material.ENDER_PORTAL_FRAME),
    TIER_VI("&4", Material.BEACON);

    private final String color;
    private final Material material;

    public String getFormatedName() {
        // For TIER_III, the name splits on underscore into "TIER", passed through toNiceString,
        // and "III", appended after a space.
        return StringUtils.toNiceString(name().split("_")[0])+" "+getRomanNumber();
    }

    public String getRomanNumber() {
        return name().split("_")[1];
    }

    public WaveSpawnerTier next() {
        // Wraps around: TIER_VI.next() returns TIER_I.
        return WaveSpawnerTier.values()[(ordinal() + 1) % WaveSpawnerTier.values().length];
    }

    public boolean isHigherOrEqualThan(WaveSpawnerTier tier) {
        return ordinal() >= tier.ordinal();
    }

    public String getColor() {
        return color;
    }

    public Material getMaterial() {
        return material;
    }

    WaveSpawnerTier(String color, Material material) {
        this.color = color;
        this.material = material;
    }
}
