/*
 * Helpers for wave spawner items: recognising a placer item by material and NBT id, reading a
 * serialized link location stored in its NBT, building a gray filler pane, and mapping a numeric
 * level to a tier.
 */
package net.selvalor.underworld.utils;

import de.tr7zw.nbtapi.NBTItem;

import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.serializer.location.LocationSerializerDeserializer;
import net.selvalor.underworld.struct.wavespawner.UnderworldStrings;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class WaveSpawnerUtils {


    public static boolean isWaveSpawnerPlacer(ItemStack itemStack) {
        if (itemStack == null)
            return false;
        if (itemStack.getType() != Material.JUKEBOX)
            return false;
        NBTItem nbtItem = new NBTItem(itemStack);
        if (!nbtItem.hasKey(UnderworldStrings.COSMIC_DATA))
            return false;
        return nbtItem.getString(UnderworldStrings.COSMIC_DATA).equals(UnderworldStrings.WAVE_SPAWNER_ITEM_ID);
    }

    /**
     * Only checks that the key exists; getWaveSpawnerLinkLocation reads and deserializes the key
     * without this check, so call this first.
     */
    public static boolean hasWaveSpawnerLinkLocation(ItemStack itemStack) {
        NBTItem nbtItem = new NBTItem(itemStack);
        return nbtItem.hasKey(UnderworldStrings.WAVE_SPAWNER_ITEM_LINKED_LOCATION);
    }

    public static Location getWaveSpawnerLinkLocation(ItemStack itemStack) {
        NBTItem nbtItem = new NBTItem(itemStack);
        return LocationSerializerDeserializer.deserialize(nbtItem.getString(UnderworldStrings.WAVE_SPAWNER_ITEM_LINKED_LOCATION));
    }

    public static ItemStack createFillerItem() {
        return new ItemBuilder(new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.GRAY.getData())).setName("&7").colorize().build();
    }

    public static WaveSpawnerTier getTierFromLevel(double level) {
        // Each 16 levels is one tier, capped at the last: level 40 gives floor(2.5) = 2, TIER_III;
        // level 200 gives 12, capped at 5, TIER_VI. A negative level yields a negative index,
        // which throws ArrayIndexOutOfBoundsException.
        int tierValue = (int) Math.min(Math.floor(level/16d), WaveSpawnerTier.values().length - 1);
        return WaveSpawnerTier.values()[tierValue];
    }
}
