/*
 * Builds a five-row menu with a filled border and one item for each of the six wave spawner tiers,
 * laid out in rows two to four as three, two and one items. Clicking a tier item looks up the
 * clicker's underworld record and warps it to the spawn location stored at that tier's position in
 * UnderworldPlugin.UNDERWORLD_SPAWN_LOCATIONS.
 */
package net.selvalor.underworld.inventories.players;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import net.selvalor.crankedutils.utils.GuiUtil;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.player.UnderworldPlayer;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;

import org.bukkit.entity.Player;

public class UnderworldWarpsUI {

    private final Gui underworldInventory;

    public UnderworldWarpsUI () {
        this.underworldInventory = setupGui("Cranked Underworld Warps");
        // Cancelling clicks keeps the tier items from being taken out of the menu.
        underworldInventory.setDefaultClickAction(event -> event.setCancelled(true));
        underworldInventory.setItem(2, 3, getGuiItem(WaveSpawnerTier.TIER_I));
        underworldInventory.setItem(2, 5, getGuiItem(WaveSpawnerTier.TIER_II));
        underworldInventory.setItem(2, 7, getGuiItem(WaveSpawnerTier.TIER_III));
        underworldInventory.setItem(3, 4, getGuiItem(WaveSpawnerTier.TIER_IV));
        underworldInventory.setItem(3, 6, getGuiItem(WaveSpawnerTier.TIER_V));
        underworldInventory.setItem(4, 5, getGuiItem(WaveSpawnerTier.TIER_VI));
    }

    /**
     * The item shows the tier's material, color and formatted name. For example, TIER_III has
     * ordinal 2, so its click warps to index 2 of the spawn location list, since ordinals count
     * from zero.
     */
    private GuiItem getGuiItem(WaveSpawnerTier waveSpawnerTier) {
        ItemBuilder itemBuilder = new ItemBuilder(waveSpawnerTier.getMaterial());
        itemBuilder.setName(waveSpawnerTier.getColor() + waveSpawnerTier.getFormatedName() + " &7Warp");

        itemBuilder.setLore("&7Click this to warp to the " + waveSpawnerTier.getFormatedName() + " area",
                "&7Each area of the map has a different tier of mob");

        return new GuiItem(itemBuilder.colorize().build(), event -> {
            UnderworldPlayer underworldPlayer =
                    UnderworldPlugin.getInstance().getUnderworldPlayerManager().getOrCreate((Player) event.getWhoClicked());

            // Spawn locations are indexed by tier order
            underworldPlayer.warpToTheUnderworld(UnderworldPlugin.UNDERWORLD_SPAWN_LOCATIONS.get(waveSpawnerTier.ordinal()));
        });
    }

    /**
     * Static helper that creates five rows and fills only the border with GuiUtil's filler item,
     * leaving the inner slots free for the tier items.
     */
    public static Gui setupGui(final String name) {
        final Gui gui = new Gui(5, name);

        gui.getFiller().fillBorder(new GuiItem(GuiUtil.createFillerItem()));

        return gui;
    }

    public Gui getUnderworldInventory() {
        return underworldInventory;
    }
}
