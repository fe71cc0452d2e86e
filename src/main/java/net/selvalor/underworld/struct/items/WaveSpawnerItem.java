/*
 * Builds the admin jukebox item used to place wave spawners, optionally linked to a location.
 * Given a location, it adds lore showing the world and block coordinates. It also stores the
 * serialized location under UnderworldStrings.WAVE_SPAWNER_ITEM_LINKED_LOCATION next to the wave
 * spawner item ID tag. Given null, it builds the same item without the linked lore or the location
 * tag.
 */
package net.selvalor.underworld.struct.items;

import de.tr7zw.nbtapi.NBTItem;

import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.serializer.location.LocationSerializerDeserializer;
import net.selvalor.underworld.struct.wavespawner.UnderworldStrings;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class WaveSpawnerItem {

    public static ItemStack getWaveSpawnerItem(@Nullable Location location) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.JUKEBOX)
                .setName("&6The Wave Spawner Placer")
                .setLore(
                        "&7&oAdmin item used to place",
                        "&7&owave spawners in the underworld",
                        "",
                        "&6&lUsage",
                        "&7Right-Click on the ground to",
                        "&7place a new wave spawner");
        // Needs a location whose world is set, because getWorld().getName() is called on it.
        if (location != null)
            itemBuilder.addLore(
                    "",
                    "&6&lLinked Location",
                    "&eWorld: &7" + location.getWorld().getName(),
                    "&eX: &7" + location.getBlockX(),
                    "&eY: &7" + location.getBlockY(),
                    "&eZ: &7" + location.getBlockZ());
        // Glow and colour codes are applied last so that they cover the optional linked-location
        // lore too.
        itemBuilder.setGlowing().colorize();

        NBTItem nbtItem = new NBTItem(itemBuilder.build());
        nbtItem.setString(UnderworldStrings.COSMIC_DATA, UnderworldStrings.WAVE_SPAWNER_ITEM_ID);
        // The location is stored in serialized string form in NBT, so code that reads the tag can
        // rebuild the linked location from the item.
        if (location != null)
            nbtItem.setString(UnderworldStrings.WAVE_SPAWNER_ITEM_LINKED_LOCATION, LocationSerializerDeserializer.serialize(location));

        return nbtItem.getItem();
    }

    /**
     * Shorthand for an unlinked placer, equal to passing null.
     */
    public static ItemStack getWaveSpawnerItem() {
        return getWaveSpawnerItem(null);
    }

}
