/*
 * Handles the block-based wave spawners: placing, breaking, right-clicking for rewards and opening
 * the settings UI. Spawners are keyed by block location in WaveSpawnerManager. Placement never
 * leaves a block and only opens a settings inventory; break and interact act only on locations the
 * manager already holds. A right click on a spawner with a reward pending hands out loot and
 * essence once to each qualifying player, then clears the reward; otherwise holders of "*" get the
 * settings UI.
 */
package net.selvalor.underworld.listeners;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.leaderboards.LeaderboardsAPI;
import net.selvalor.lootfilter.LootFilterAPI;
import net.selvalor.loottable.LootTableAPI;
import net.selvalor.loottable.struct.LootTableType;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.eventmanager.calculator.EventCalculator;
import net.selvalor.underworld.inventories.wavespawner.WaveSpawnerSettingsUI;
import net.selvalor.underworld.struct.events.UnderworldWaveSpawnerGetLootEvent;
import net.selvalor.underworld.struct.items.TreasureItemBuilder;
import net.selvalor.underworld.struct.player.UnderworldPlayer;
import net.selvalor.underworld.struct.wavespawner.BossToSpawn;
import net.selvalor.underworld.struct.wavespawner.UnderworldStrings;
import net.selvalor.underworld.struct.wavespawner.WaveSpawner;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerManager;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;
import net.selvalor.underworld.utils.WaveSpawnerUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import xyz.xenondevs.particle.ParticleBuilder;
import xyz.xenondevs.particle.ParticleEffect;

public class WaveSpawnerListeners implements Listener {

    /**
     * Built once from the tier enum, one material per tier, so a block counts as a spawner only if
     * its type matches some tier's material.
     */
    private static final List<Material> WAVE_SPAWNER_BLOCKS = Arrays.stream(WaveSpawnerTier.values()).map(WaveSpawnerTier::getMaterial).collect(Collectors.toList());

    private final WaveSpawnerManager waveSpawnerManager;

    public WaveSpawnerListeners(UnderworldPlugin plugin){
        this.waveSpawnerManager = plugin.getWaveSpawnerManager();
    }

    @EventHandler
    public void onWaveSpawnerPlace(BlockPlaceEvent event){
        if(event.getBlock() == null) return;
        if(event.getBlock().getType() != Material.JUKEBOX) return;
        if(!WaveSpawnerUtils.isWaveSpawnerPlacer(event.getItemInHand())) return;
        // Placement is always cancelled, so the jukebox is never actually placed; non-"*" players
        // simply lose the placement.
        event.setCancelled(true);
        if(!event.getPlayer().hasPermission("*")) return;

        ItemStack itemStack = event.getItemInHand();
        WaveSpawnerSettingsUI waveSpawnerSettingsUI;

        if(WaveSpawnerUtils.hasWaveSpawnerLinkLocation(itemStack)){
            waveSpawnerSettingsUI = new WaveSpawnerSettingsUI(event.getPlayer(), event.getBlock().getLocation(),
                    waveSpawnerManager
                            .getFromCache(WaveSpawnerUtils.getWaveSpawnerLinkLocation(itemStack))
                    );
        }else{
            waveSpawnerSettingsUI =  new WaveSpawnerSettingsUI(event.getPlayer(), event.getBlock().getLocation(),
                    60, WaveSpawnerTier.TIER_I, LootTableType.UNDERWORLD_TIER_1, false,
                    BossToSpawn.builder().boss(UnderworldStrings.WAVE_SPAWNER_DEFAULT_BOSS).build()
            );
        }
        waveSpawnerSettingsUI.getWaveSpawnerInventory().open(event.getPlayer());
    }

    @EventHandler
    public void onWaveSpawnerBreak(BlockBreakEvent event){
        if(event.getBlock() == null) return;
        if(!WAVE_SPAWNER_BLOCKS.contains(event.getBlock().getType())) return;
        Location location = event.getBlock().getLocation();
        // Blocks of a spawner material that are not registered break normally.
        if(!waveSpawnerManager.containsKey(location)) return;
        // Registered spawner blocks are protected from everyone; only "*" holders trigger removal
        // from the manager.
        event.setCancelled(true);
        if(!event.getPlayer().hasPermission("*")) return;
        waveSpawnerManager.removeWaveSpawner(event.getBlock().getLocation());
    }

    @EventHandler
    public void onWaveSpawnerInteract(PlayerInteractEvent event){
        if(event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if(!WAVE_SPAWNER_BLOCKS.contains(event.getClickedBlock().getType())) return;
        // The location is cloned because it is shifted later for particles, and the unshifted copy
        // is needed first for the manager lookups.
        Location location = event.getClickedBlock().getLocation().clone();
        if(!waveSpawnerManager.containsKey(location)) return;
        event.setCancelled(true);
        WaveSpawner waveSpawner = waveSpawnerManager.getFromCache(location);
        Player player = event.getPlayer();
        UnderworldPlayer underworldPlayer = UnderworldPlugin.getInstance().getUnderworldPlayerManager().getOrCreate(player);
        if(waveSpawner.isRewardAvailable()){

            // Players not marked as eligible by the spawner are refused and the reward stays
            // available for others.
            if(!waveSpawner.canPlayerCollectReward(player)){
                player.sendMessage(CC.translate("&4&lUnderworld &8➥ &7You have not done enough damage to the mobs to claim this reward"));
                player.getWorld().playSound(player.getLocation(), Sound.VILLAGER_NO, 1,1);
                return;
            }

            if(waveSpawner.getLootTableType() != null){
                Location waveSpawnerLocation = waveSpawner.getLocation().clone();
                waveSpawnerLocation.add(0.5, 0.6, 0.5);
                // The roll from nextInt(2, 4) is 2 or 3, multiplied by the player's extra chest
                // loot factor and truncated; a roll of 3 with a factor of 1.5 gives 4 items.
                for (int i = 0; i < (int) (ThreadLocalRandom.current().nextInt(2, 4) *
                        EventCalculator.getInstance().getExtraChestLootFor(player)); i++) {

                    ItemStack randomLootItem = LootTableAPI.getRandomLootItem(waveSpawner.getLootTableType());

                    // A null roll from the loot table gives nothing for that pass, so fewer items
                    // than the count can drop.
                    if(randomLootItem != null){
                        LootFilterAPI.giveLootTableItem(event.getPlayer(), waveSpawner.getLootTableType(), randomLootItem);
                    }
                }

                // About a 5% chance of a treasure item whose tier is the spawner tier's ordinal
                // plus one, so the first enum constant gives 1.
                if(Math.random() <= 0.05){
                    LootFilterAPI.giveLootTableItem(event.getPlayer(), waveSpawner.getLootTableType(), new TreasureItemBuilder(waveSpawner.getWaveSpawnerTier().ordinal() + 1).build());
                }

                int amountOfEssenceGiven = underworldPlayer.giveRandomAmountOfEssence(player);
                LeaderboardsAPI.getPlayerStats(player.getUniqueId()).addUnderworldEssenceGained(amountOfEssenceGiven);
                player.sendMessage(CC.translate("&4&lUnderworld &8➥ &7Collected &c" + amountOfEssenceGiven +  " essence&7 " +
                        "from the chest, the next wave will start shortly"));
                UnderworldWaveSpawnerGetLootEvent underworldWaveSpawnerGetLootEvent = new UnderworldWaveSpawnerGetLootEvent(underworldPlayer, waveSpawner);
                Bukkit.getServer().getPluginManager().callEvent(underworldWaveSpawnerGetLootEvent);
            }
            player.getWorld().playSound(player.getLocation(), Sound.ITEM_PICKUP, 1,1);
            location.add(0.5, 0.6, 0.5);
            new ParticleBuilder(ParticleEffect.FIREWORKS_SPARK, location).setAmount(100).setSpeed(0.2f).setLocation(location).display(player);

            // Clearing the reward and the eligibility list ends this reward, so a further click
            // falls through to the settings branch.
            waveSpawner.setRewardAvailable(false);
            waveSpawner.resetCanCollectRewardsList();

        }else{
            // Only "*" holders can open settings on a spawner without a pending reward; other
            // players' clicks are cancelled with no effect.
            if (player.hasPermission("*")) {
                if(!waveSpawnerManager.containsKey(location)) return;
                WaveSpawnerSettingsUI waveSpawnerSettingsUI = new WaveSpawnerSettingsUI(player, location, waveSpawner);
                waveSpawnerSettingsUI.getWaveSpawnerInventory().open(player);
            }
        }
    }
}
