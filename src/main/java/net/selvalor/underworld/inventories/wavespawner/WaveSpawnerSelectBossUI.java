/*
 * Shows each registered boss that is an UnderworldBoss as a spawn egg in a paginated menu and lets
 * an editor toggle which ones the wave spawner at the given location spawns. Picking an unselected
 * boss hands off to WaveSpawnerChooseAmount, which adds the entry to the shared list and opens a
 * fresh instance of this menu. Picking a selected boss removes it in place. When the menu closes,
 * the list is set on the wave spawner cached for the location.
 */
package net.selvalor.underworld.inventories.wavespawner;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;
import dev.triumphteam.gui.guis.PaginatedGui;

import java.util.List;

import net.selvalor.bosses.struct.Boss;
import net.selvalor.bosses.struct.BossRegister;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;
import net.selvalor.underworld.struct.wavespawner.BossToSpawn;
import net.selvalor.underworld.utils.WaveSpawnerUtils;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;

public class WaveSpawnerSelectBossUI {

    /**
     * The list being edited; the same object is passed on to WaveSpawnerChooseAmount and set on
     * the wave spawner when the menu closes.
     */
    private final List<BossToSpawn> bossesToSpawn;
    private final Location location;
    private PaginatedGui waveSpawnerBossInventory;

    public WaveSpawnerSelectBossUI (List<BossToSpawn> bossesToSpawn, Location location) {
        this.bossesToSpawn = bossesToSpawn;
        this.location = location;

        initialiseInventory();
    }

    private void initialiseInventory () {
        waveSpawnerBossInventory = Gui.paginated()
                .title(Component.text("Wave Spawner Boss Settings"))
                .rows(6)
                .disableAllInteractions()
                .create();

        waveSpawnerBossInventory.getFiller().fillBorder(new GuiItem(WaveSpawnerUtils.createFillerItem()));

        // Store the selection on the cached wave spawner when the menu closes
        waveSpawnerBossInventory.setCloseGuiAction(event ->
                UnderworldPlugin.getInstance().getWaveSpawnerManager().getFromCache(location)
                        .setBossesToSpawn(bossesToSpawn));

        // Items are added in the iteration order of the registered boss map's values; bosses of
        // any other type are skipped.
        for (Boss boss : BossRegister.getInstance().getRegisteredBosses().values()) {

            if (!(boss instanceof UnderworldBoss)) continue;

            final ItemBuilder itemBuilder = new ItemBuilder(boss.getSpawnEgg());

            // Selection is captured for the look when the menu is built. A click checks the list
            // again, so a deselected boss can be picked again from the same menu.
            boolean selected = containsBoss(boss);

            if (selected) {
                itemBuilder.addLore("", "&a&lSELECTED").setGlowing().colorize();
            }

            waveSpawnerBossInventory.addItem(new GuiItem(itemBuilder.build(), event -> {
                if (!containsBoss(boss)) {
                    WaveSpawnerChooseAmount waveSpawnerChooseAmount = new WaveSpawnerChooseAmount(bossesToSpawn, boss, location);
                    waveSpawnerChooseAmount.getWaveSpawnerBossInventory().open(event.getWhoClicked());
                } else {
                    // The slot is reset to the plain spawn egg to drop the glow and the SELECTED
                    // lore. Every entry with this boss's ID is then removed, so the next click on
                    // this boss opens the amount menu.
                    waveSpawnerBossInventory.updatePageItem(event.getSlot(), boss.getSpawnEgg());

                    bossesToSpawn.removeIf(bossToSpawn -> bossToSpawn.getBoss().getID().equals(boss.getID()));
                }
            }));
        }
    }

    /**
     * Matches on boss ID rather than object identity, so an entry whose boss is a different
     * instance with the same ID still counts.
     */
    public boolean containsBoss (Boss boss) {
        return bossesToSpawn.stream().anyMatch(bossToSpawn -> boss.getID().equals(bossToSpawn.getBoss().getID()));
    }

    public List<BossToSpawn> getBossesToSpawn() {
        return bossesToSpawn;
    }

    public Location getLocation() {
        return location;
    }

    public PaginatedGui getWaveSpawnerBossInventory() {
        return waveSpawnerBossInventory;
    }
}
