/*
 * Turns the use of a tagged booster item into a timed multiplier event for the player who used it.
 * After the same NBT checks as the global handler, it asks the player event manager whether this
 * player already has an event of that type. If not, it builds and starts a PlayerUnderworldEvent
 * bound to the player, takes one item from the held stack and tells only that player.
 */
package net.selvalor.underworld.eventmanager.listeners;

import de.tr7zw.nbtapi.NBTItem;

import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.items.ItemUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.eventmanager.struct.PlayerUnderworldEvent;

import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ApplyPersonalBoosterListener implements Listener {

    private final UnderworldPlugin plugin;

    public ApplyPersonalBoosterListener(UnderworldPlugin plugin) {
        this.plugin = plugin;
    }

    /*
    This is a booster special item, it's a listener coded in specifically to allow us to have said boosters.
     */

    @EventHandler
    public void applyPersonalBoosterListener(PlayerInteractEvent event) {
        // An interaction with an empty hand gives no item, so it ends here before any NBT is read.
        if (ItemUtils.isAirOrNull(event.getItem())) {
            return;
        }
        ItemStack itemStack = event.getItem();
        NBTItem nbtItem = new NBTItem(itemStack);
        if (!nbtItem.hasNBTData()) {
            return;
        }
        if (!nbtItem.hasKey("cosmicData")) {
            return;
        }
        // Only this tag value counts, so global booster items are ignored here and left to their
        // own handler.
        if (!nbtItem.getString("cosmicData").equals("personal_underworld_booster")) {
            return;
        }
        long duration = nbtItem.getLong("duration");
        double multiplier = nbtItem.getDouble("multiplier");
        // The tag must name an EventType constant exactly, or valueOf throws before the player or
        // item is touched.
        EventType eventType = EventType.valueOf(nbtItem.getString("event-type"));

        // The check is per player and per type, so two players can each run the same type, while
        // one player cannot stack two.
        if (plugin.getPlayerEventManager().isActive(event.getPlayer(), eventType)) {
            event.getPlayer().sendMessage(CC.translate("&c&lBooster &8" + Arrow.arrow() + " &7You already have an active &c" + eventType.getName() + " &7booster."));
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ANVIL_LAND, 2.0F, 1.0F);
            return;
        }
        PlayerUnderworldEvent playerUnderworldEvent = new PlayerUnderworldEvent(event.getPlayer(), eventType, multiplier, duration);
        playerUnderworldEvent.start();
        // Consumed only after the event starts, so a refused booster stays in the hand.
        event.getPlayer().setItemInHand(ItemUtils.decreaseItemStackAmountByOne(event.getItem()));
        event.getPlayer().sendMessage(CC.translate("&c&lBooster &8" + Arrow.arrow() + " &7You have just started a &c" + eventType.getName() + " &7with a multiplier of &c" + multiplier + "x"));
    }
}
