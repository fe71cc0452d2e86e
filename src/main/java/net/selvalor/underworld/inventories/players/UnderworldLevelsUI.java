/*
 * Shows every cached underworld level to one player as a paged menu, marks each level locked,
 * unlocked or claimed, and lets the player claim a reward by clicking its level. The constructor
 * builds a six-row menu with 28 entries per page and a grey border. It adds a player head in the
 * bottom centre that returns to the main underworld menu, plus previous and next arrows, and then
 * adds one item per level. A level item's handler claims only when that level is in the player's
 * unclaimed list, then redraws the item. The two skull icons are shared by all instances and
 * cloned for each item.
 */
package net.selvalor.underworld.inventories.players;

import dev.triumphteam.gui.components.GuiAction;
import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;
import dev.triumphteam.gui.guis.PaginatedGui;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.NumberUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.items.SkullUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.levels.UnderworldLevel;
import net.selvalor.underworld.struct.levels.UnderworldLevelManager;
import net.selvalor.underworld.struct.player.UnderworldPlayer;
import net.selvalor.underworld.struct.player.UnderworldPlayerManager;
import net.kyori.adventure.text.Component;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class UnderworldLevelsUI {
    private final PaginatedGui levelsUI;
    /**
     * Static base icons for unlocked and locked levels. createLevelItem clones them, so per-item
     * names and lore never change these shared stacks.
     */
    private static final ItemStack redSkull = SkullUtils.getSkull("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTkwMjUzYzQ5ZTEzY2MyZGUwMDA5MGVlNjU4MDlkYTYxN2M1M2Y1OWUzNWYwOWE3YzZlMzUwMTFkMTlhY2IzZCJ9fX0=");
    private static final ItemStack greenSkull = SkullUtils.getSkull("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvODFjZTk1ZGQ0ODBmMTdmZWUwNzFmOWU4ZjdlMmU5YzA1NDJhYzcyYWI1ZDJhZTUzY2NlYWQyYmQ3MjM3MGMyNSJ9fX0=");

    /**
     * Both managers are taken from the plugin instance at construction and exposed by the getters
     * at the end.
     */
    private final UnderworldPlayerManager underworldPlayerManager;
    private final UnderworldLevelManager underworldLevelManager;

    public UnderworldLevelsUI(Player player) {
        this.underworldPlayerManager = UnderworldPlugin.getInstance().getUnderworldPlayerManager();
        this.underworldLevelManager = UnderworldPlugin.getInstance().getUnderworldLevelManager();
        UnderworldPlayer underworldPlayer = underworldPlayerManager.getOrCreate(player);
        // Six rows hold 54 slots; the filled border takes 26 of them (9 top, 9 bottom, 4 on each
        // side), which leaves the 28 interior slots matched by the page size.
        this.levelsUI = Gui.paginated()
                .title(Component.text("Underworld Levels Menu"))
                .pageSize(28)
                .rows(6)
                .create();

        levelsUI.setDefaultClickAction(event -> event.setCancelled(true));
        // The head and the arrows are set afterwards in row 6, replacing the filler at columns 5,
        // 3 and 7.
        levelsUI.getFiller().fillBorder(new GuiItem(createFillerItem()));
        // Clicking the head rebuilds and opens the main underworld menu and plays a sound.
        levelsUI.setItem(6,5, new GuiItem(createUserInfoItem(underworldPlayer), (event) -> {
            player.closeInventory();
            UnderworldUI underworldUI = new UnderworldUI(player);
            underworldUI.getUnderworldInventory().open(player);
            player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 2f, 2f);
        }));
        // The arrows step one page back or one page forward through the level items.
        levelsUI.setItem(6,3, new GuiItem(createPreviousItem(), (event) -> levelsUI.previous()));
        levelsUI.setItem(6,7, new GuiItem(createNextItem(), (event) -> levelsUI.next()));
        // The level items are added last, after the fixed border and buttons are in place.
        fillGUI(underworldPlayer);


    }

    /**
     * Adds one item per cached level, in the order the cache returns them. Each item's handler
     * captures its own level and this player.
     */
    public void fillGUI(UnderworldPlayer underworldPlayer) {
        for (UnderworldLevel underworldLevel : underworldLevelManager.getCacheValues()) {
            this.levelsUI.addItem(new GuiItem(createLevelItem(underworldLevel, underworldPlayer), getLevelItemOnClickRedeemReward(underworldLevel, underworldPlayer)));
        }
    }

    /**
     * Same head and lore as the gear menu's info item, but returned as a plain stack so the
     * constructor can attach its own click action.
     */
    public ItemStack createUserInfoItem(UnderworldPlayer underworldPlayer) {
        return new ItemBuilder(SkullUtils.getSkullFromPlayer(underworldPlayer.getPlayer()))
                .setName("&b&l" + underworldPlayer.getPlayer().getName() + "'s Levels Info")
                .addLore("")
                .addLore("&3&lPlayer Info")
                .addLore("&b&l * &fLevel&7: &b" + NumberUtils.formatMoney(underworldPlayer.getLevel()))
                .addLore("&b&l * &fTier&7: &b" + underworldPlayer.getWaveSpawnerTier().getFormatedName())
                .addLore("&b&l * &fExperience&7: &b" + NumberUtils.formatMoney(underworldPlayer.getExp()))
                .addLore("&b&l * &fEssence&7: &b" + NumberUtils.formatMoney(underworldPlayer.getEssence())).colorize().build();
    }

    public ItemStack createLevelItem(UnderworldLevel underworldLevel, UnderworldPlayer underworldPlayer) {
        // A level counts as unlocked when the player's level is at least that level. A player at
        // level 5 sees level 5 unlocked and level 6 locked.
        boolean isUnlocked = underworldPlayer.getLevel() >= underworldLevel.getLevel();
        ItemStack skull = isUnlocked ? greenSkull.clone() : redSkull.clone();
        String status;
        if (! isUnlocked) {
            status = "&c&lLOCKED";
        } else {
            // Unlocked levels are split into CLAIMED and UNLOCKED by the player's claimed record;
            // a locked level shows LOCKED whatever that record says.
            status = underworldPlayer.isRewardClaimed(underworldLevel.getLevel()) ? "&a&lCLAIMED" : "&a&lUNLOCKED";
        }

        List<String> rewardsLore = new ArrayList<>();
        // Reward lines list every item's display name first, then every command name.
        underworldLevel.getReward().getItemsOnClaim().forEach(item -> rewardsLore.add("&8- " + item.getItemMeta().getDisplayName()));
        underworldLevel.getReward().getCommandsNamesOnClaim().forEach(commandName -> rewardsLore.add("&8- " + commandName));

        // A level with no reward items and no commands shows a single None line.
        if (rewardsLore.isEmpty()) {
            rewardsLore.add("&8- &cNone");
        }

        // Unlocked levels show their full required EXP, the player's next level shows the player's
        // current EXP, and every level beyond that shows 0. For a level 4 player with 300 exp,
        // level 3 shows its full requirement, level 5 shows 300 out of its requirement and level 6
        // shows 0.
        double exp = underworldPlayer.getLevel() >= underworldLevel.getLevel() ? underworldLevel.getRequiredExp().doubleValue() : underworldPlayer.getNextLevel() == underworldLevel.getLevel() ? underworldPlayer.getExp() : 0;
        return new ItemBuilder(skull)
                .setName("&f&lLevel " + underworldLevel.getLevel())
                .addLore("", "&f&lTier: &a" + underworldLevel.getWaveSpawnerTier().getColor() + underworldLevel.getWaveSpawnerTier().getFormatedName(),
                        "&f&lEXP: &a" + NumberUtils.formatMoney(exp) + "&8/&c" + NumberUtils.formatMoney(underworldLevel.getRequiredExp().doubleValue()), "")
                .addLore(rewardsLore)
                .addLore("", status)
                .colorize().build();
    }

    /**
     * Locked or already claimed levels are not in the unclaimed list, so clicking them does
     * nothing. After a claim the item is rebuilt in the clicked slot so its status and lore match
     * the player's new state.
     */
    private GuiAction<InventoryClickEvent> getLevelItemOnClickRedeemReward(UnderworldLevel underworldLevel, UnderworldPlayer underworldPlayer) {
        return event -> {
            if (underworldPlayer.getNotClaimedRewards().contains(underworldLevel.getLevel())) {
                underworldPlayer.claimReward(underworldLevel);
                levelsUI.updatePageItem(event.getSlot(), createLevelItem(underworldLevel, underworldPlayer));
            }
        };
    }

    public ItemStack createPreviousItem() {
        return new ItemBuilder(Material.ARROW, CC.translate("&c<- Previous Page"),
                "&7Right-Click&7 to go to the previous page.").colorize().build();
    }

    public ItemStack createNextItem() {
        return new ItemBuilder(Material.ARROW, CC.translate("&aNext Page ->"),
                "&7Right-Click&7 to go to the next page.").colorize().build();
    }

    /**
     * A grey pane built from the legacy dye data value, named with a colour code only so it shows
     * no readable name.
     */
    public ItemStack createFillerItem() {
        return new ItemBuilder(new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.GRAY.getData())).setName("&7").colorize().build();
    }

    public PaginatedGui getLevelsUI() {
        return levelsUI;
    }

    public UnderworldPlayerManager getUnderworldPlayerManager() {
        return underworldPlayerManager;
    }

    public UnderworldLevelManager getUnderworldLevelManager() {
        return underworldLevelManager;
    }
}
