/*
 * Builds the emerald item for a personal underworld booster. It matches the global builder except
 * for its CustomItem id and the Type line in its lore. The readable lore is for players, and the
 * event type, multiplier and duration are stored as NBT tags for the plugin to read back. The
 * NBTItem is assigned to the superclass before applyID runs.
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

public class PersonalBoosterBuilder extends CustomItem {
    public PersonalBoosterBuilder(Player player, EventType eventType, double multiplier, int durationInSeconds) {
        super("personal_underworld_booster");

        // The owner line shows the name of the player the booster was created for. The duration
        // line is formatted from seconds, so 5400 reads as the formatted form of ninety minutes.
        ItemStack itemStack = new ItemBuilder(Material.EMERALD)
                .setName("&c&lUnderworld " + eventType.getName() + " Booster")
                .setLore("&7&oUsed to help travelers conquer",
                        "&7&othe underworld as tougher mobs",
                        "&7&obegin to wander the bloody grounds",
                        "",
                        "&c&lInformation",
                        " &c• &fType: &cPersonal",
                        " &c• &fEvent: &c" + eventType.getName(),
                        " &c• &fMultiplier: &c" + multiplier + "x",
                        " &c• &fDuration: &c" + TimeUtils.formatSeconds(durationInSeconds),
                        " &c• &fOwner: &c" + player.getName(),
                        "",
                        "&c&lWARNING &fDo not use this item before",
                        "&fa reboot as it will not be refunded.")
                .colorize().build();

        NBTItem nbtItem = new NBTItem(itemStack);
        // Each item gets its own random UUID, so identical boosters stay separate stacks.
        nbtItem.setString("randomUUID", String.valueOf(UUID.randomUUID()));
        // The enum name is stored so the type can be looked up again; the lore uses getName
        // instead.
        nbtItem.setString("event-type", eventType.name());
        nbtItem.setDouble("multiplier", multiplier);
        // Seconds are turned into milliseconds before storing; the default one hour is stored as
        // 3600000.
        nbtItem.setLong("duration", TimeUnit.SECONDS.toMillis(durationInSeconds));
        // The wrapper must be in place on the superclass before applyID is called.
        super.nbtItem = nbtItem;
        super.applyID();
    }
}
