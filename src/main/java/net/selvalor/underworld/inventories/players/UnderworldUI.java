/*
 * Builds the main underworld menu for one player. It holds an information book, a player summary
 * head and four items that lead on to the loot, armor, levels and warps menus. The gui's default
 * click action cancels clicks, so items cannot be taken out. Each item that leads on closes the
 * current inventory, builds a new submenu object and opens its gui for the stored player, so
 * submenus are created fresh on every click rather than kept. The caller constructs this class and
 * opens the gui returned by getUnderworldInventory.
 */
package net.selvalor.underworld.inventories.players;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import net.selvalor.crankedutils.utils.GuiUtil;
import net.selvalor.crankedutils.utils.NumberUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.items.SkullUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.player.UnderworldPlayer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class UnderworldUI {

    /**
     * The player the menu was built for; the click actions open submenus for this player rather
     * than for whoever clicked.
     */
    private final Player player;

    private final Gui underworldInventory;

    public UnderworldUI (Player player) {
        this.player = player;

        underworldInventory = GuiUtil.setupGui("Cranked Underworld", false);
        underworldInventory.setDefaultClickAction(event -> event.setCancelled(true));
        // Positions are given as row then column.
        underworldInventory.setItem(3, 3, getInformationItem());
        underworldInventory.setItem(3, 7, getLevelsItem());
        underworldInventory.setItem(4, 4, getGearItem());
        underworldInventory.setItem(4, 6, getWarpItem());
        // The summary head is built once here from the player's record, so the level, tier,
        // experience and essence it shows are a snapshot taken when the menu is constructed; a new
        // UnderworldUI is needed to show changed values.
        underworldInventory.setItem(6, 5,
                createUserInfoItem(UnderworldPlugin.getInstance().getUnderworldPlayerManager().getOrCreate(player)));
        underworldInventory.setItem(3, 5, getLootItem());
    }

    /**
     * Chest item that replaces this menu with a new UnderworldLootUI for the stored player and
     * plays a bat sound as feedback.
     */
    private GuiItem getLootItem () {

        final ItemBuilder itemBuilder = new ItemBuilder(Material.CHEST, "&c&lUnderworld Loot");
        itemBuilder.setLore("&7Click to view all of the loot", "&7for each underworld tier");

        return new GuiItem(itemBuilder.colorize().build(), event -> {
            player.closeInventory();

            UnderworldLootUI underworldLootUI = new UnderworldLootUI(player);
            underworldLootUI.getUnderworldLootUI().open(player);
            player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 2, 2);
        });
    }

    /**
     * Armor item; its click follows the same close, open and sound steps as the loot item, but
     * with an UnderworldGearUI.
     */
    private GuiItem getGearItem() {
        final ItemBuilder itemBuilder = new ItemBuilder(Material.LEATHER_CHESTPLATE);
        itemBuilder.setName("&c&lUnderworld Armor");

        itemBuilder.setLore("&7This &emythical &7armor &7is special", "&7gear that only works in the &cunderworld&7.",
                "","&7It is &frecommended &7that you &fupgrade", "&7this armor set as it allows you to &econquer",
                "&7the &cunderworld &7more easily.","","&7Click &nhere&r &7to view the underworld armor");

        return new GuiItem(itemBuilder.colorize().build(), event -> {
            player.closeInventory();

            UnderworldGearUI underworldGearUI = new UnderworldGearUI(player);
            underworldGearUI.getUnderworldGearInventory().open(player);
            player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 2, 2);
        });
    }

    /**
     * Public so the head can be built for any UnderworldPlayer. The skull and name come from that
     * record's Bukkit player, and level, experience and essence pass through
     * NumberUtils.formatMoney before going into the lore. The tier line uses the formatted name of
     * the player's wave spawner tier.
     */
    public GuiItem createUserInfoItem(UnderworldPlayer underworldPlayer) {
        return new GuiItem(new ItemBuilder(SkullUtils.getSkullFromPlayer(underworldPlayer.getPlayer()))
                .setName("&b&l" + underworldPlayer.getPlayer().getName() + "'s Levels Info")
                .addLore("")
                .addLore("&3&lPlayer Info")
                .addLore("&b&l * &fLevel&7: " + "&b" + NumberUtils.formatMoney(underworldPlayer.getLevel()))
                .addLore("&b&l * &fTier&7: " + "&b" + underworldPlayer.getWaveSpawnerTier().getFormatedName())
                .addLore("&b&l * &fExperience&7: " + "&b" + NumberUtils.formatMoney(underworldPlayer.getExp()))
                .addLore("&b&l * &fEssence&7: " + "&b" + NumberUtils.formatMoney(underworldPlayer.getEssence()))
                .colorize().build());
    }

    /**
     * Feather item describing levels; clicking opens a new UnderworldLevelsUI with the same close,
     * open and sound steps as the other submenu items.
     */
    private GuiItem getLevelsItem () {
        ItemBuilder itemBuilder =
                new ItemBuilder(Material.FEATHER, "&a&lLevels",
                "&7There are also &alevels &7within the", "&7underworld. Kill &fwave mobs &7to increase",
                "&7your &cunderworld&7 level.","","&7Each &alevel &7you reach will allow you", "&7to redeem &fprogressively &7better rewards",
                "","&7Your level indicates how &feffective &7your", "&7time in the &cunderworld &7is spent.",
                "","&7Click &nhere&r &7to view underworld levels");

        return new GuiItem(itemBuilder.colorize().build(), event -> {
            player.closeInventory();

            UnderworldLevelsUI underworldLevelsUI = new UnderworldLevelsUI(player);
            underworldLevelsUI.getLevelsUI().open(player);
            player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 2, 2);
        });
    }

    /**
     * Book item with no click action of its own, so a click on it only reaches the gui's default
     * action, which cancels it.
     */
    private GuiItem getInformationItem () {

        final ItemBuilder itemBuilder = new ItemBuilder(Material.BOOK, "&b&lInformation",
                "&7The &cUnderworld &7is an &bexpedition &7styled,", "&7passive event that has no time limit.",
                "","&7The concept is simple, &ckill &7mobs", "&7that spawn from &f'Wave Spawners' &7and",
                "&7collect your &arewards &7from the wave","&7chest afterwards.","","&7There are &4&n6&r &7tiers of wave spawners",
                "&7Each tier giving &fprogressively &7better rewards","","&7In order to claim the &areward &7from a",
                "&fwave spawner&7, you must have done the most", "&7damage to at least &cone &7of the &fwave mobs");

        return new GuiItem(itemBuilder.colorize().build());
    }

    private GuiItem getWarpItem() {
        ItemBuilder itemBuilder = new ItemBuilder(Material.EYE_OF_ENDER, "&d&lWarp to Underworld",
                "&7The &4underworld&7, also known as the &cnetherworld", "&7or &chell&7, is the &fsupernatural &7world of the dead.",
                "&7","&7Religions and &emyths &7have various views",
                "&7with unique &fideology &7of the underworld&7.", "&7Housed below the &fworld &7of the &aliving&7.",
                "","&7In a world of horrible people, and &cdemons&7...",
                "&7“Hell is empty and all the &4devils &7are here.”", "","&7Click &nhere&r &7to warp to the &4underworld");

        return new GuiItem(itemBuilder.colorize().build(), event -> {
            // Clicks from a human entity that is not a Player are ignored. Otherwise the clicker's
            // inventory is closed and a new UnderworldWarpsUI is opened for the stored player.
            // Unlike the other submenu items, no sound is played.
            if (!(event.getWhoClicked() instanceof Player)) return;
            event.getWhoClicked().closeInventory();
            UnderworldWarpsUI underworldWarpsUI = new UnderworldWarpsUI();
            underworldWarpsUI.getUnderworldInventory().open(player);
        });
    }

    /**
     * Returns the gui built in the constructor; callers open it themselves.
     */
    public Gui getUnderworldInventory() {
        return underworldInventory;
    }
}
