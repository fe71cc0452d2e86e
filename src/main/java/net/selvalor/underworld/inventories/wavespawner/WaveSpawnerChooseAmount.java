/*
 * Lets an editor pick how many of one boss a wave spawner spawns, as a min and a max count, and
 * then returns to the boss selection menu. It shares the bossesToSpawn list with
 * WaveSpawnerSelectBossUI. Confirming appends a BossToSpawn for the chosen boss to that same list
 * and opens a fresh selection menu over the list and the same location, so the boss shows there as
 * selected. Nothing is written to the wave spawner here; the selection menu does that when it
 * closes.
 */
package net.selvalor.underworld.inventories.wavespawner;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import java.util.List;

import net.selvalor.bosses.struct.Boss;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.items.SkullUtils;
import net.selvalor.underworld.struct.wavespawner.BossToSpawn;
import net.selvalor.underworld.utils.WaveSpawnerUtils;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class WaveSpawnerChooseAmount {

    private final Boss boss;
    private final Location location;
    /**
     * Shared with the selection menu that created this one; additions made here are seen by every
     * menu holding the same list.
     */
    private final List<BossToSpawn> bossesToSpawn;
    private Gui waveSpawnerBossInventory;
    /**
     * Start at 1 and 3 and change only through the arrow clicks; they are stored only when confirm
     * builds the entry.
     */
    private int min, max;

    public WaveSpawnerChooseAmount (List<BossToSpawn> bossesToSpawn, Boss boss, Location location) {
        this.bossesToSpawn = bossesToSpawn;
        this. boss = boss;
        this.location = location;

        this.min = 1;
        this.max = 3;

        initialiseInventory();
    }

    private void initialiseInventory () {
        waveSpawnerBossInventory = Gui.gui()
                .title(Component.text("Wave Spawner Boss Amount Settings"))
                .rows(6)
                .disableAllInteractions()
                .create();

        waveSpawnerBossInventory.getFiller().fillBorder(new GuiItem(WaveSpawnerUtils.createFillerItem()));

        // A left click adds 1 and a right click removes 1, keeping 1 <= min <= max. Other click
        // types leave the value as it is but still redraw the slot. updateItem replaces only that
        // slot's item, so the gui is not rebuilt.
        waveSpawnerBossInventory.setItem(3, 4, new GuiItem(getArrow("min", min), event -> {
            // Example: from min 1 and max 3, two left clicks give min 3, and a third leaves it at
            // 3 because min < max no longer holds.
            if (event.getClick() == ClickType.LEFT && min < max) {
                min ++;
            } else if (event.getClick() == ClickType.RIGHT && min > 1) {
                min --;
            }

            waveSpawnerBossInventory.updateItem(3, 4, getArrow("min", min));
        }));

        waveSpawnerBossInventory.setItem(3, 6, new GuiItem(getArrow("max", max), event -> {
            if (event.getClick() == ClickType.LEFT) {
                max ++;
            } else if (event.getClick() == ClickType.RIGHT && max > min) {
                max --;
            }

            waveSpawnerBossInventory.updateItem(3, 6, getArrow("max", max));
        }));

        waveSpawnerBossInventory.setItem(5, 5, new GuiItem(new ItemBuilder(Material.INK_SACK)
                .setDurability((short)10).setName("&a&lCONFIRM").colorize().build(), event -> {
                    // The entry is built from the boss ID and the current min and max. This menu
                    // is then replaced by a new selection menu rather than the old one, so the
                    // selected marks are recomputed from the updated list.
                    addBossToSpawn(BossToSpawn.builder().boss(boss.getID()).min(min).max(max).build());

                    WaveSpawnerSelectBossUI waveSpawnerSelectBossUI = new WaveSpawnerSelectBossUI(bossesToSpawn, location);
                    waveSpawnerSelectBossUI.getWaveSpawnerBossInventory().open(event.getWhoClicked());
        }));
    }

    public void addBossToSpawn (BossToSpawn boss) {
        bossesToSpawn.add(boss);
    }

    /**
     * Removes every entry whose boss ID equals this boss's ID, so duplicate entries for that boss
     * are all dropped.
     */
    public void removeBossToSpawn (Boss boss) {
        bossesToSpawn.removeIf(bossToSpawn -> boss.getID().equals(bossToSpawn.getBoss().getID()));
    }

    /**
     * Builds the head item for an arrow slot. The current value is shown in the lore, which is why
     * the click handlers rebuild the item after every change.
     */
    public ItemStack getArrow (final String name, final int value) {
        return new ItemBuilder(SkullUtils.getSkull("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTYwYTVhYjBlYjNlYWY0ZTI3NmI4Zjc2M2VlNDdkMjQxYzRhZjAwOTFjYzFiMDQ1ZDk5NGNkNTExNDE3YWY3YyJ9fX0="))
                .setName("&a&lEdit " + name + " Value")
                .setLore("", "&7Left Click to add 1", "&7Right Click to remove 1", "", "&7Value: &a" + value)
                .colorize().build();
    }

    public Boss getBoss() {
        return boss;
    }

    public Location getLocation() {
        return location;
    }

    public List<BossToSpawn> getBossesToSpawn() {
        return bossesToSpawn;
    }

    public Gui getWaveSpawnerBossInventory() {
        return waveSpawnerBossInventory;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
