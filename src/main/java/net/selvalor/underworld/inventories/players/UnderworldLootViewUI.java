/*
 * Paged six-row view of every item in one underworld tier's loot table, titled with the tier in
 * Roman numerals. An exit button leads back to the tier list. All interactions are disabled; only
 * clickers with the cranked.admin permission get the clicked item added to their inventory.
 */
package net.selvalor.underworld.inventories.players;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;
import dev.triumphteam.gui.guis.PaginatedGui;

import net.selvalor.crankedutils.utils.GuiUtil;
import net.selvalor.crankedutils.utils.RomanNumeral;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.loottable.LootTableAPI;
import net.selvalor.loottable.struct.LootTableType;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UnderworldLootViewUI {
    private final Player player;
    private final PaginatedGui underworldLootUI;

    public UnderworldLootViewUI(Player player, int tier) {
        this.player = player;
        // Each page holds 28 items across 6 rows. The tier is used for both the title and the loot
        // table name, so tier 3 reads "III" and looks up UNDERWORLD_TIER_3.
        this.underworldLootUI = GuiUtil.setupGui(Gui.paginated()
                .title(Component.text("Underworld Loot Tier: " + RomanNumeral.convertToRoman(tier)))
                .pageSize(28)
                .rows(6)
                .disableAllInteractions()
                .create());

        // Items are added in the order the loot table API returns them; valueOf throws if no
        // constant exists for this tier.
        for(ItemStack itemStack : LootTableAPI.getAllLootFromLootTable(LootTableType.valueOf("UNDERWORLD_TIER_" + tier))) {
            underworldLootUI.addItem(new GuiItem(itemStack, event -> {
                // Clickers without the cranked.admin permission get nothing; interactions stay
                // disabled for everyone.
                if(event.getWhoClicked().hasPermission("cranked.admin")) {
                    event.getWhoClicked().getInventory().addItem(event.getCurrentItem());
                }
            }));
        }
        // The exit button in row 6, column 5 closes this view, then builds and opens a fresh tier
        // list menu.
        underworldLootUI.setItem(6,5, new GuiItem(createExitItem(), event -> {
            player.closeInventory();
            UnderworldLootUI underworldLootUI = new UnderworldLootUI(player);
            underworldLootUI.getUnderworldLootUI().open(player);
        }));

    }

    private ItemStack createExitItem() {
        return new ItemBuilder(Material.REDSTONE, "&cExit Menu").colorize().build();
    }

    public PaginatedGui getUnderworldLootUI() {
        return underworldLootUI;
    }
}
