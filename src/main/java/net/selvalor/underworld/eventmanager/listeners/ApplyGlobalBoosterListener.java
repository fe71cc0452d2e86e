/*
 * Turns the use of a tagged booster item into a server-wide timed multiplier event. The handler
 * reads the held item's NBT tags and returns at the first check that fails. It then asks the
 * plugin's global event manager whether an event of that type is already running, and refuses the
 * item if so. Otherwise it builds and starts a GlobalUnderworldEvent, takes one item from the held
 * stack and broadcasts the start to the server.
 */
package net.selvalor.underworld.eventmanager.listeners;

import de.tr7zw.nbtapi.NBTItem;

import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.items.ItemUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.eventmanager.struct.GlobalUnderworldEvent;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ApplyGlobalBoosterListener implements Listener {

    private final UnderworldPlugin plugin;

    public ApplyGlobalBoosterListener(UnderworldPlugin plugin) {
        this.plugin = plugin;
    }

    /*
    This is a booster special item, it's a listener coded in specifically to allow us to have said boosters.
     */

    @EventHandler
    public void applyGlobalBoosterListener(PlayerInteractEvent event) {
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
        // Only this exact tag value counts. The personal listener checks a different value, so the
        // two handlers never act on the same item.
        if (!nbtItem.getString("cosmicData").equals("global_underworld_booster")) {
            return;
        }
        long duration = nbtItem.getLong("duration");
        double multiplier = nbtItem.getDouble("multiplier");
        // The tag must hold the exact name of an EventType constant; any other text makes valueOf
        // throw before anything changes.
        EventType eventType = EventType.valueOf(nbtItem.getString("event-type"));

        // Allows one global event per type: a second booster of a running type is refused and the
        // item is kept.
        if (plugin.getGlobalEventManager().isActive(eventType)) {
            event.getPlayer().sendMessage(CC.translate("&c&lBooster &8" + Arrow.arrow() + " &7There is already an active &c" + eventType.getName() + " &7global booster."));
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ANVIL_LAND, 2.0F, 1.0F);
            return;
        }
        GlobalUnderworldEvent globalUnderworldEvent = new GlobalUnderworldEvent(eventType, multiplier, duration);
        globalUnderworldEvent.start();
        // The stack shrinks by one only after start(), so a refused booster is never used up.
        event.getPlayer().setItemInHand(ItemUtils.decreaseItemStackAmountByOne(event.getItem()));
        Bukkit.broadcastMessage(CC.translate("&c&lBooster &8" + Arrow.arrow() + " &c" + event.getPlayer().getName() + " &7has just started a &b&lGLOBAL&r &c" + eventType.getName() + " &7with a multiplier of &c" + multiplier + "x"));
    }
}
