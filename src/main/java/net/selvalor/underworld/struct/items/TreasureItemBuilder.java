/*
 * Builds and reads the treasure lootbag custom item. Its tier is stored as the "treasureLevel" NBT
 * integer, and each tier maps to a LootTableType constant named "UNDERWORLD_TIER_" plus the tier
 * number. The tier constructor takes the item's material from that loot table type and shows the
 * tier in Roman numerals in the lore. The ItemStack constructor wraps an existing bag so that
 * getTier and getLootTableType can read it.
 */
package net.selvalor.underworld.struct.items;

import de.tr7zw.nbtapi.NBTItem;

import net.selvalor.crankedenchants.struct.items.CustomItem;
import net.selvalor.crankedutils.utils.RomanNumeral;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.loottable.struct.LootTableType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class TreasureItemBuilder extends CustomItem {

    public TreasureItemBuilder(int tier) {
        super("underworld-treasure-item");

        // The tier is resolved to a loot table type before any item is built, so a tier with no
        // matching constant throws first.
        Material material = getMaterialByTier(tier);

        ItemStack itemStack = new ItemBuilder(material)
                .setName("&f&ki&r&c☣&f&ki&r &4&lNecrotic Treasures &f&ki&r&c☣&f&ki&r")
                .setLore(
                        "&7Right-Click this lootbag to receive",
                        "&7between &f1 &7and &f4 &7random &frewards &7in",
                        "&7relation to the &cunderworld &7tier.",
                        "",
                        "&c&lInformation",
                        " &f• &7Necrotic Treasure Tier: &c" + RomanNumeral.convertToRoman(tier),
                        " &f• &7Reward Chance: &c100%",
                        "",
                        "&4(!) &7Acquired from chests in &c/underworld"
                ).colorize().build();

        super.nbtItem = new NBTItem(itemStack);
        super.nbtItem.setInteger("treasureLevel", tier);
        // The tier tag is written before applyID, which acts on the same inherited nbtItem.
        super.applyID();
    }

    public TreasureItemBuilder(ItemStack itemStack) {
        super("underworld-treasure-item");
        nbtItem = new NBTItem(itemStack);
    }

    public void setTier(int tier) {
        // Only the NBT tag changes. The material and the Roman numeral in the lore keep the old
        // tier.
        this.nbtItem.setInteger("treasureLevel", tier);
    }

    public int getTier() {
        return this.nbtItem.getInteger("treasureLevel");
    }

    public LootTableType getLootTableType(int tier) {
        // Tier 2 looks up UNDERWORLD_TIER_2. A tier with no such constant makes valueOf throw
        // IllegalArgumentException.
        return LootTableType.valueOf("UNDERWORLD_TIER_" + tier);
    }

    public LootTableType getLootTableType() {
        return LootTableType.valueOf("UNDERWORLD_TIER_" + getTier());
    }

    private Material getMaterialByTier(int tier) {
        return getLootTableType(tier).getMaterial();
    }

}
