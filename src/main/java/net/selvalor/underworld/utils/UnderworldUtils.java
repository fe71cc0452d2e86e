/*
 * Static checks that recognise custom items by the string stored under the "cosmicData" NBT key.
 * Each method first filters by item kind and returns false when the key is absent, so untagged
 * items never match.
 */
package net.selvalor.underworld.utils;

import de.tr7zw.nbtapi.NBTItem;

import net.selvalor.crankedutils.utils.items.ItemUtils;
import net.selvalor.underworld.struct.items.UnderworldLevelSkip;
import net.selvalor.underworld.struct.wavespawner.UnderworldStrings;

import org.bukkit.inventory.ItemStack;

public class UnderworldUtils {

    public static boolean isHealingGem(ItemStack itemStack) {
        // Only skulls qualify as healing gems; any other item returns false before its NBT is
        // read.
        if (!ItemUtils.isSkull(itemStack))
            return false;
        NBTItem nbtItem = new NBTItem(itemStack);
        if (!nbtItem.hasKey("cosmicData"))
            return false;
        return nbtItem.getString("cosmicData").equals("healing-gem");
    }
    public static boolean isLevelSkip(ItemStack itemStack) {
        if (ItemUtils.isAirOrNull(itemStack))
            return false;
        // A level skip must also be of LEVEL_SKIP_MATERIAL; a matching tag on another material
        // returns false.
        if (itemStack.getType() != UnderworldLevelSkip.LEVEL_SKIP_MATERIAL)
            return false;
        NBTItem nbtItem = new NBTItem(itemStack);
        if (!nbtItem.hasKey("cosmicData"))
            return false;
        return nbtItem.getString("cosmicData").equals(UnderworldStrings.LEVEL_SKIP_ITEM_ID);
    }
    public static boolean isTreasureBag(ItemStack itemStack) {
        // Treasure bags are matched by tag alone, with no material check.
        if (ItemUtils.isAirOrNull(itemStack))
            return false;
        NBTItem nbtItem = new NBTItem(itemStack);
        if (!nbtItem.hasKey("cosmicData"))
            return false;
        return nbtItem.getString("cosmicData").equals("underworld-treasure-item");
    }

}
