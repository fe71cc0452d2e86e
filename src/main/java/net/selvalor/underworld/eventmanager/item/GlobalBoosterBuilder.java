/*
 * Builds the emerald item for a global underworld booster. The name and lore show the event,
 * multiplier, duration and owner to players, while the values the plugin reads back are stored as
 * NBT tags. The id passed to super marks the item as a global booster. The prepared NBTItem is
 * handed to the superclass before applyID is called.
 */
package net.selvalor.underworld.eventmanager.item;

import de.tr7zw.nbtapi.NBTItem;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.selvalor.crankedenchants.struct.items.CustomItem;
import net.selvalor.crankedutils.utils.TimeUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.underworld.eventmanager.struct.EventType;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GlobalBoosterBuilder extends CustomItem {
    public GlobalBoosterBuilder(Player player, EventType eventType, double multiplier, int durationInSeconds) {
        super("global_underworld_booster");

        // The multiplier is printed as given, so 1.5 shows as 1.5x; the duration is formatted from
        // seconds, and the owner line names the player the item was made for.
        ItemStack itemStack = new ItemBuilder(Material.EMERALD)
                .setName("&c&lUnderworld " + eventType.getName() + " Booster")
                .setLore("&7&oUsed to help travelers conquer",
                        "&7&othe underworld as tougher mobs",
                        "&7&obegin to wander the bloody grounds",
                        "",
                        "&c&lInformation",
                        " &c• &fType: &cGlobal",
                        " &c• &fEvent: &c" + eventType.getName(),
                        " &c• &fMultiplier: &c" + multiplier + "x",
                        " &c• &fDuration: &c" + TimeUtils.formatSeconds(durationInSeconds),
                        " &c• &fOwner: &c" + player.getName(),
                        "",
                        "&c&lWARNING &fDo not use this item before",
                        "&fa reboot as it will not be refunded.")
                .colorize().build();

        NBTItem nbtItem = new NBTItem(itemStack);
        // A random UUID makes each booster's NBT distinct, so two boosters with the same settings
        // do not stack into one item.
        nbtItem.setString("randomUUID", String.valueOf(UUID.randomUUID()));
        // The enum constant name is stored here, not the display name from getName.
        nbtItem.setString("event-type", eventType.name());
        nbtItem.setDouble("multiplier", multiplier);
        // The duration is stored in milliseconds: 3600 seconds becomes 3600000.
        nbtItem.setLong("duration", TimeUnit.SECONDS.toMillis(durationInSeconds));
        // The NBT wrapper is handed to the superclass first, and applyID is called after it.
        super.nbtItem = nbtItem;
        super.applyID();
    }
}
