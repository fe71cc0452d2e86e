/*
 * Creates glowing blaze-powder-style level skip items in any stack size. Each is tagged under
 * UnderworldStrings.COSMIC_DATA with the level skip ID so that other code can recognise the item
 * by its NBT.
 */
package net.selvalor.underworld.struct.items;

import de.tr7zw.nbtapi.NBTItem;

import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.underworld.struct.wavespawner.UnderworldStrings;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class UnderworldLevelSkip {

    /**
     * Public and not final, so assigning it changes the material of every item built afterwards.
     */
    public static Material LEVEL_SKIP_MATERIAL = Material.BLAZE_POWDER;

    public static ItemStack getItem(int amount) {
        ItemBuilder itemBuilder = new ItemBuilder(LEVEL_SKIP_MATERIAL)
                .setAmount(amount)
                .setName("&4&lUnderworld Level Skip")
                .setLore(
                        "&7&oAncient item used to",
                        "&7&oskip an underworld level.",
                        "",
                        "&4Usage",
                        "&7Right-Click this item to skip",
                        "&7an underworld level and instantly",
                        "&7unlock the next underworld level."
                        )
                .setGlowing()
                .colorize();

        NBTItem nbtItem = new NBTItem(itemBuilder.build());
        // The tag is added after the ItemBuilder has finished, since NBTItem wraps the built
        // stack. getItem then returns the tagged copy.
        nbtItem.setString(UnderworldStrings.COSMIC_DATA, UnderworldStrings.LEVEL_SKIP_ITEM_ID);

        return nbtItem.getItem();
    }

}
