/*
 * Handles right-clicks with two special underworld items. A level skip raises the player's cached
 * underworld level by one, queues the covered levels as unclaimed rewards, fires
 * UnderworldPlayerLevelUpEvent and consumes one item. A treasure bag consumes one item and gives
 * one to three random drops from the loot table named by the bag. Both handlers ignore other items
 * and other clicks. Apart from the player manager taken from the plugin at construction, the two
 * handlers share no state.
 */
package net.selvalor.underworld.listeners;

import java.util.concurrent.ThreadLocalRandom;

import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.SoundUtils;
import net.selvalor.leaderboards.LeaderboardsAPI;
import net.selvalor.lootfilter.LootFilterAPI;
import net.selvalor.loottable.LootTableAPI;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.config.ConfigManager;
import net.selvalor.underworld.struct.events.UnderworldPlayerLevelUpEvent;
import net.selvalor.underworld.struct.items.TreasureItemBuilder;
import net.selvalor.underworld.struct.player.UnderworldPlayer;
import net.selvalor.underworld.struct.player.UnderworldPlayerManager;
import net.selvalor.underworld.utils.UnderworldUtils;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class UnderworldItemListener implements Listener {

    private final UnderworldPlayerManager underworldPlayerManager;

    public UnderworldItemListener(UnderworldPlugin plugin) {
        this.underworldPlayerManager = plugin.getUnderworldPlayerManager();
    }

    @EventHandler
    public void onInteractWithLevelSkip(PlayerInteractEvent event) {
        if (!UnderworldUtils.isLevelSkip(event.getItem())) return;

        if (event.getAction() != Action.RIGHT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_AIR) return;

        UnderworldPlayer underworldPlayer = underworldPlayerManager.getFromCache(event.getPlayer().getUniqueId());
        // This is the target level. A player at level 99 gets 100, which the check below rejects,
        // so 99 is the highest level a skip can reach.
        int level = underworldPlayer.getLevel() + 1;
        if (level >= 100) {
            SoundUtils.playErrorSound(event.getPlayer());
            event.getPlayer().sendMessage(CC.translate("&4&lUnderworld &8" + Arrow.arrow() + " &7You have already reached the max level"));
            return;
        }

        // A skip is also refused when the current level equals the configured
        // underworld.max-level, which can stop skips earlier than the hard limit of 100.
        if (underworldPlayer.getLevel() == UnderworldPlugin.getInstance().getConfigManager().getConfig(ConfigManager.ConfigFile.SETTINGS).getInt("underworld.max-level")) {
            SoundUtils.playErrorSound(event.getPlayer());
            event.getPlayer().sendMessage(CC.translate("&4&lUnderworld &8" + Arrow.arrow() + " &7&cYou have reached the maximum currently available level"));
            return;
        }


        // Every level from the current one through the new one is marked as unclaimed. From level
        // 5, this adds 5 and 6.
        for (int i = underworldPlayer.getLevel(); i <= level; i++) {
            underworldPlayer.getNotClaimedRewards().add(i);
        }

        underworldPlayer.setLevel(level);
        // The new level starts from zero EXP, and any progress made toward the old next level is
        // dropped.
        underworldPlayer.setExp(0);

        UnderworldPlayerLevelUpEvent underworldPlayerLevelUpEvent = new UnderworldPlayerLevelUpEvent(underworldPlayer);
        Bukkit.getPluginManager().callEvent(underworldPlayerLevelUpEvent);

        event.getPlayer().sendMessage(CC.translate("&4&lUnderworld &8" + Arrow.arrow() + " &7Congratulations! You are now level " + level + "."));
        LeaderboardsAPI.getPlayerStats(event.getPlayer().getUniqueId()).incrementUnderworldSkipsUsed();

        // One item is taken from the stack, and the hand is cleared when it was the last one.
        if (event.getItem().getAmount() > 1) {
            event.getItem().setAmount(event.getItem().getAmount() - 1);
        } else {
            event.getPlayer().setItemInHand(null);
        }
    }

    @EventHandler
    public void onInteractWithTreasureBag(PlayerInteractEvent event) {
        if (!UnderworldUtils.isTreasureBag(event.getItem())) return;

        if (event.getAction() != Action.RIGHT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_AIR) return;

        // The click is cancelled so that it does no normal interaction.
        event.setCancelled(true);
        if (event.getItem().getAmount() > 1) {
            event.getItem().setAmount(event.getItem().getAmount() - 1);
        } else {
            event.getPlayer().setItemInHand(null);
        }

        TreasureItemBuilder treasureItemBuilder = new TreasureItemBuilder(event.getItem());

        // The upper bound is exclusive, so a bag gives 1 to 3 rolls.
        int rewardAmount = ThreadLocalRandom.current().nextInt(1, 4);

        event.getPlayer().sendMessage(CC.translate("&4&lUnderworld &8" + Arrow.arrow() + " &7You have opened a treasure bag of tier &c" + treasureItemBuilder.getTier() + " &7and received &f" + rewardAmount + " &7rewards"));
        SoundUtils.playSuccessSound(event.getPlayer());

        for (int i = 0; i < rewardAmount; i++) {
            ItemStack randomLootItem = LootTableAPI.getRandomLootItem(treasureItemBuilder.getLootTableType());

            // A roll that yields no item is skipped with no retry, so the player can receive fewer
            // items than the count announced above.
            if (randomLootItem == null) {
                continue;
            }

            LootFilterAPI.giveLootTableItem(event.getPlayer(), treasureItemBuilder.getLootTableType(), randomLootItem);
        }
    }

}
