/*
 * One-row menu that lists the six underworld loot tiers, each opening that tier's loot view, with
 * an exit button in the last slot that returns to the main underworld menu. All clicks are
 * cancelled by default, so the icons can't be taken.
 */
package net.selvalor.underworld.inventories.players;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import java.util.Arrays;

import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.loottable.struct.LootTableType;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UnderworldLootUI {
    private final Player player;
    private final Gui underworldLootUI;

    public UnderworldLootUI(Player player) {
        this.player = player;
        this.underworldLootUI = new Gui(1, "Underworld Loot");
        underworldLootUI.setDefaultClickAction(event -> event.setCancelled(true));

        // Tiers 1 to 6 go in with addItem, filling the first six free slots in order; slot 9 is
        // set to the exit button below.
        for(int i = 1; i < 7; i++) {
            addUnderworldLoot(i);
        }

        underworldLootUI.setItem(1,9, new GuiItem(createExitItem(), event -> {
            player.closeInventory();
            UnderworldUI underworldUI = new UnderworldUI(player);
            underworldUI.getUnderworldInventory().open(player);
        }));
    }

    private void addUnderworldLoot(int i) {
        // The enum constant is looked up by name, so each tier from 1 to 6 needs a matching
        // UNDERWORLD_TIER_ constant, or valueOf throws IllegalArgumentException.
        LootTableType lootTableType = LootTableType.valueOf("UNDERWORLD_TIER_" + i);
        ItemBuilder itemBuilder = new ItemBuilder(lootTableType.getMaterial());
        itemBuilder.setName(lootTableType.getColor() + "Underworld Tier " + i);
        itemBuilder.setLore(Arrays.asList("&7Click to view all of the loot for", "&7the tier " + i + " underworld loot"));
        // The handler captures i, so each icon opens the loot view for its own tier.
        underworldLootUI.addItem(new GuiItem(itemBuilder.colorize().build(), event -> {
            player.closeInventory();
            UnderworldLootViewUI underworldLootViewUI = new UnderworldLootViewUI(player, i);
            underworldLootViewUI.getUnderworldLootUI().open(player);
        }));
    }

    private ItemStack createExitItem() {
        return new ItemBuilder(Material.REDSTONE, "&cExit Menu").colorize().build();
    }

    public Gui getUnderworldLootUI() {
        return underworldLootUI;
    }
}
