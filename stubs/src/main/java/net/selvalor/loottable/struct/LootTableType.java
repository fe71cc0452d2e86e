// Stand-in for the maker's loottable plug-in (not served by any registry), see README.
package net.selvalor.loottable.struct;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public enum LootTableType {
    UNDERWORLD_TIER_1(Material.IRON_INGOT, "&7", "&7&lUnderworld Tier I"),
    UNDERWORLD_TIER_2(Material.GOLD_INGOT, "&a", "&a&lUnderworld Tier II"),
    UNDERWORLD_TIER_3(Material.DIAMOND, "&b", "&b&lUnderworld Tier III"),
    UNDERWORLD_TIER_4(Material.EMERALD, "&e", "&e&lUnderworld Tier IV"),
    UNDERWORLD_TIER_5(Material.BLAZE_POWDER, "&6", "&6&lUnderworld Tier V"),
    UNDERWORLD_TIER_6(Material.NETHER_STAR, "&c", "&c&lUnderworld Tier VI"),
    LEGENDARY_KEY(Material.TRIPWIRE_HOOK, "&6", "&6&lLegendary Key"),
    MYTHIC_KEY(Material.TRIPWIRE_HOOK, "&d", "&d&lMythic Key");

    private final Material material;
    private final String color;
    private final String fancy;

    LootTableType(Material material, String color, String fancy) {
        this.material = material;
        this.color = color;
        this.fancy = ChatColor.translateAlternateColorCodes('&', fancy);
    }

    public Material getMaterial() {
        return material;
    }

    /** A '&' colour code. */
    public String getColor() {
        return color;
    }

    /** The display name, coloured (its caller shows it as it is). */
    public String getFancy() {
        return fancy;
    }
}
