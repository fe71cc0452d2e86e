/*
 * Shows one item for each LootTableType in a paginated menu and marks the type passed in as
 * selected. Clicking an item sets that type on the wave spawner cached for the location and closes
 * the menu. The lootTableType field itself is never changed.
 */
package net.selvalor.underworld.inventories.wavespawner;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;
import dev.triumphteam.gui.guis.PaginatedGui;

import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.loottable.struct.LootTableType;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.utils.WaveSpawnerUtils;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;

public class WaveSpawnerSelectLoot {

    private final LootTableType lootTableType;
    private final Location location;
    private PaginatedGui waveSpawnerLootUI;

    public WaveSpawnerSelectLoot (LootTableType lootTableType, Location location) {
        this.lootTableType = lootTableType;
        this.location = location;

        initialiseInventory();
    }

    private void initialiseInventory () {
        waveSpawnerLootUI = Gui.paginated()
                .title(Component.text("Wave Spawner Loot Table Settings"))
                .rows(6)
                .disableAllInteractions()
                .create();

        waveSpawnerLootUI.getFiller().fillBorder(new GuiItem(WaveSpawnerUtils.createFillerItem()));

        // The loop variable shadows the field, so each click action captures its own type, while
        // the check below compares against this.lootTableType, the current one.
        for (LootTableType lootTableType : LootTableType.values()) {
            final ItemBuilder itemBuilder = new ItemBuilder(lootTableType.getMaterial())
                    .setName(lootTableType.getFancy());

            if (lootTableType == this.lootTableType) {
                itemBuilder.addLore("", "&a&lSELECTED").setGlowing().colorize();
            }

            waveSpawnerLootUI.addItem(new GuiItem(itemBuilder.build(), event -> {
                // The choice is written straight to the cached spawner on click, whereas the boss
                // menus write their list only when the menu closes.
                UnderworldPlugin.getInstance().getWaveSpawnerManager().getFromCache(location).setLootTableType(lootTableType);

                waveSpawnerLootUI.close(event.getWhoClicked());
            }));
        }
    }

    public LootTableType getLootTableType() {
        return lootTableType;
    }

    public Location getLocation() {
        return location;
    }

    public PaginatedGui getWaveSpawnerLootUI() {
        return waveSpawnerLootUI;
    }
}
