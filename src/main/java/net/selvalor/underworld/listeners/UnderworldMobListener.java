/*
 * Applies underworld rules to boss mobs from the bosses plugin. When an underworld boss linked to
 * a wave spawner dies, the highest-damage player is marked as able to collect that spawner's
 * reward. Each online player in the boss's top-three damage list then gets shards, a mob kill and
 * EXP toward their next level. Underworld bosses do not target, and cannot be hit by, players
 * whose wave spawner tier is lower than the boss's tier. Bosses never target other bosses. In the
 * underworld world, player hits on these bosses only count from hotbar slot 0.
 */
package net.selvalor.underworld.listeners;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.selvalor.bosses.BossPlugin;
import net.selvalor.bosses.events.BossDeathEvent;
import net.selvalor.bosses.struct.Boss;
import net.selvalor.bosses.struct.BossManager;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.utils.ActionBarUtils;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.DamageIndicatorsUtil;
import net.selvalor.crankedutils.utils.NumberUtils;
import net.selvalor.crankedutils.utils.SoundUtils;
import net.selvalor.leaderboards.LeaderboardsAPI;
import net.selvalor.shards.ShardsAPI;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.config.ConfigManager;
import net.selvalor.underworld.struct.levels.UnderworldLevel;
import net.selvalor.underworld.struct.levels.UnderworldLevelManager;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;
import net.selvalor.underworld.struct.player.UnderworldPlayer;
import net.selvalor.underworld.struct.player.UnderworldPlayerManager;
import net.selvalor.underworld.struct.wavespawner.WaveSpawner;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;

public class UnderworldMobListener implements Listener {

    private final UnderworldPlayerManager underworldPlayerManager;
    private final UnderworldLevelManager underworldLevelManager;
    private final BossManager bossManager;

    /**
     * The managers are captured once, so the bosses plugin must already be set up when this
     * listener is built.
     */
    public UnderworldMobListener(UnderworldPlugin plugin) {
        this.underworldPlayerManager = plugin.getUnderworldPlayerManager();
        this.underworldLevelManager = plugin.getUnderworldLevelManager();
        this.bossManager = BossPlugin.getInstance().getBossManager();
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onBossKill(BossDeathEvent event) {

        if (!(event.getBoss() instanceof UnderworldBoss)) return;

        // Every underworld boss kill by a player counts on the leaderboard, even when the boss has
        // no wave spawner and gives no rewards.
        if (event.getKiller() != null) {
            LeaderboardsAPI.getPlayerStats(event.getKiller().getUniqueId()).incrementUnderworldMobsKilled();
        }

        UnderworldBoss underworldBoss = (UnderworldBoss) event.getBoss();
        // Bosses that are not tied to a wave spawner stop here, with no shards or EXP given.
        if (underworldBoss.getWaveSpawner(event.getEntity()) == null) return;

        WaveSpawner waveSpawner = underworldBoss.getWaveSpawner(event.getEntity());
        Player highestDmgPlayer = BossPlugin.getInstance().getBossManager().getBossInfo(event.getEntity()).getHighestDamage();
        waveSpawner.addToCanCollectReward(highestDmgPlayer);
        // The cache entry is removed before the killer check, so it is cleared even when the death
        // has no killer.
        underworldBoss.removeFromCache(event.getEntity());

        if (event.getKiller() == null) return;

        // EXP is rolled once, based on the highest-damage player, and every rewarded player
        // receives that same amount.
        double exp = underworldBoss.getRandomUnderworldEXPAmount(highestDmgPlayer);

        List<Player> topPlayerDamage = bossManager.getBossInfo(event.getEntity()).getTop3HighestDamage();
        for (Player player : topPlayerDamage) {
            if (player == null) continue;
            if (!player.isOnline()) continue;

            UnderworldPlayer underworldPlayer = underworldPlayerManager.getOrCreate(player);
            // The level is looked up by the player's next level, which is the level this EXP
            // counts toward.
            UnderworldLevel underworldLevel = underworldLevelManager.getFromCache(underworldPlayer.getNextLevel());

            // The upper bound is exclusive, so the roll is 4 to 11, plus 8 for each tier step. A
            // tier with ordinal 0 gives 12 to 19, and ordinal 2 gives 28 to 35.
            int shardAmount = ThreadLocalRandom.current().nextInt(4, 12) + ((underworldBoss.getWaveSpawnerTier().ordinal() + 1) * 8);
            ShardsAPI.addShards(player, shardAmount);

            // The floating indicators are only shown to players who are currently in the
            // underworld, but the rewards are applied either way.
            if (player.isOnline() && underworldPlayer.isInUnderworld()) {
                DamageIndicatorsUtil.showToPlayer(event.getEntity(), player, CC.translate("&a&l+" + NumberUtils.formatMoney(exp) + " EXP"));
                DamageIndicatorsUtil.showToPlayer(event.getEntity(), player, CC.translate("&b&l+" + shardAmount + "&3&l♦"));
            }
            underworldPlayer.addMobKill();
            underworldPlayer.updatePlayerExpAndLevel(underworldLevel, exp);

            // After the EXP is applied, a player at the configured underworld.max-level is told so
            // on the action bar.
            if (underworldPlayer.getLevel() == UnderworldPlugin.getInstance().getConfigManager().getConfig(ConfigManager.ConfigFile.SETTINGS).getInt("underworld.max-level")) {
                ActionBarUtils actionBarUtils = new ActionBarUtils(CC.translate("&cYou have reached the maximum currently available level"));
                actionBarUtils.sendToPlayer(player);
            }

            SoundUtils.playSuccessSound(player);
        }
        // A killer who is not in the top damage list gets nothing and is told why.
        if (!topPlayerDamage.contains(event.getKiller())) {
            event.getKiller().sendMessage(CC.translate("&4&lUnderworld &8➥ &7You did not do enough &cdamage&7 to this mob to receive a &creward&7."));
        }

    }

    @EventHandler
    public void onBossTarget(EntityTargetLivingEntityEvent event) {
        // This stops bosses from choosing other bosses as targets.
        if (BossPlugin.getInstance().getBossManager().isBoss(event.getTarget()) && BossPlugin.getInstance().getBossManager().isBoss(event.getEntity())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onUnderworldMobTargetPlayerWithLowerTier(EntityTargetLivingEntityEvent event) {
        if (!BossPlugin.getInstance().getBossManager().isBoss(event.getEntity())) return;

        Boss boss = BossPlugin.getInstance().getBossManager().getBoss(event.getEntity());
        if (!(boss instanceof UnderworldBoss)) return;

        if (!(event.getTarget() instanceof Player)) return;

        UnderworldBoss underworldBoss = (UnderworldBoss) boss;
        UnderworldPlayer underworldPlayer = underworldPlayerManager.getOrCreate((Player) event.getTarget());

        // Targeting goes ahead only when the player's tier is equal to or higher than the boss's
        // tier. Otherwise it is cancelled, so the mob leaves that player alone.
        if (underworldPlayer.getWaveSpawnerTier().isHigherOrEqualThan(underworldBoss.getWaveSpawnerTier())) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onUnderworldMobDamagedByPlayerWithLowerTier(EntityDamageByEntityEvent event) {
        if (!BossPlugin.getInstance().getBossManager().isBoss(event.getEntity())) return;

        Boss boss = BossPlugin.getInstance().getBossManager().getBoss(event.getEntity());
        if (!(boss instanceof UnderworldBoss)) return;

        // Only direct hits by a player are checked, because projectiles count as a non-player
        // damager and pass through.
        if (!(event.getDamager() instanceof Player)) return;

        Player player = (Player) event.getDamager();
        UnderworldBoss underworldBoss = (UnderworldBoss) boss;
        UnderworldPlayer underworldPlayer = underworldPlayerManager.getOrCreate(player);

        if (underworldPlayer.getWaveSpawnerTier().isHigherOrEqualThan(underworldBoss.getWaveSpawnerTier())) {
            return;
        }

        // The lower-tier player's hit is refused, and they are told so with a message and a sound.
        event.setCancelled(true);
        player.sendMessage(CC.translate("&4&lUnderworld &8➥ &7You are not a high enough tier to fight this mob."));
        player.getWorld().playSound(player.getLocation(), Sound.VILLAGER_NO, 1F, 1F);

    }

    @EventHandler(priority = EventPriority.LOW)
    public void onUnderworldMobDamageWithoutUnderworldSword(EntityDamageByEntityEvent event) {
        // Only hits from damagers standing in the underworld world are checked.
        if (!event.getDamager().getLocation().getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) return;

        if (!BossPlugin.getInstance().getBossManager().isBoss(event.getEntity())) return;

        Boss boss = BossPlugin.getInstance().getBossManager().getBoss(event.getEntity());
        if (!(boss instanceof UnderworldBoss)) return;

        if (!(event.getDamager() instanceof Player)) return;

        Player player = (Player) event.getDamager();

        // Hits are allowed only while the first hotbar slot is selected. With any other slot, the
        // damage is cancelled through the shared damage handler with a reason string.
        if (player.getInventory().getHeldItemSlot() == 0)  {
            return;
        }

        CrankedUtils.getInstance().getDamageHandler().cancelDamage(event, "Not Hitting With Underworld Sword");
    }

}
