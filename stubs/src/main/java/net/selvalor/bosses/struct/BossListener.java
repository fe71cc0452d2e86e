// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.struct;

import java.util.List;

import net.selvalor.bosses.events.BossDeathEvent;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.lootfilter.LootFilterAPI;
import net.selvalor.loottable.LootTableAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

/** Boss behaviour: immunities, damage per player, phases, and the death event with its loot. */
public class BossListener implements Listener {

    private final BossManager bossManager;

    public BossListener(BossManager bossManager) {
        this.bossManager = bossManager;
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onImmuneDamage(EntityDamageEvent event) {
        Boss boss = bossManager.getBoss(event.getEntity());
        if (boss != null && isImmune(boss.getAttributes(), event.getCause())) {
            event.setCancelled(true);
        }
    }

    /** The damage changes of the current phase, of the boss dealing or taking the hit. */
    @EventHandler(ignoreCancelled = true)
    public void onPhaseDamage(EntityDamageByEntityEvent event) {
        if (bossManager.isBoss(event.getDamager())) {
            double increase = bossManager.getCurrentPhase((LivingEntity) event.getDamager()).getOutgoingDamageIncrease();
            if (increase > 0) {
                CrankedUtils.getInstance().getDamageHandler().increaseDamage(increase, event, "Boss Phase");
            }
        }
        if (bossManager.isBoss(event.getEntity())) {
            double decrease = bossManager.getCurrentPhase((LivingEntity) event.getEntity()).getIncomingDamageDecrease();
            if (decrease > 0) {
                CrankedUtils.getInstance().getDamageHandler().reduceDamage(decrease, event, "Boss Phase");
            }
        }
    }

    /** Counts the damage of hits that went through and moves the boss into its next phases. */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBossDamaged(EntityDamageEvent event) {
        if (!bossManager.isBoss(event.getEntity())) return;
        LivingEntity entity = (LivingEntity) event.getEntity();
        BossInfo info = bossManager.getBossInfo(entity);

        if (event instanceof EntityDamageByEntityEvent) {
            Entity damager = ((EntityDamageByEntityEvent) event).getDamager();
            if (damager instanceof Player) {
                info.addDamage((Player) damager, event.getFinalDamage());
            }
        }

        double healthAfter = entity.getHealth() - event.getFinalDamage();
        if (healthAfter <= 0) return;
        int phase = healthAfter <= entity.getMaxHealth() / 3 ? 3 : healthAfter <= entity.getMaxHealth() * 2 / 3 ? 2 : 1;
        while (info.getPhase() < phase) {
            bossManager.applyPhase(entity, info.getPhase() + 1);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onBossDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        BossInfo info = bossManager.getBossInfo(entity);
        if (info == null) return;

        Bukkit.getPluginManager().callEvent(new BossDeathEvent(info.getBoss(), entity, entity.getKiller()));
        giveLoot(info);
        bossManager.forget(entity);
    }

    /** getRewardAmount() rolls, each won by chance, to the top damager or in turn to the top three. */
    private void giveLoot(BossInfo info) {
        Boss boss = info.getBoss();
        List<Player> receivers = info.getTop3HighestDamage();
        if (boss.getBossRewardSystem() == BossRewardSystem.GIVE_TO_TOP_PLAYER && receivers.size() > 1) {
            receivers = receivers.subList(0, 1);
        }
        if (receivers.isEmpty()) return;

        for (int i = 0; i < boss.getRewardAmount(); i++) {
            if (Math.random() >= boss.chanceToGetReward()) continue;
            ItemStack item = LootTableAPI.getRandomLootItem(boss.getLootTableType());
            Player player = receivers.get(i % receivers.size());
            if (item != null && player.isOnline()) {
                LootFilterAPI.giveLootTableItem(player, boss.getLootTableType(), item);
            }
        }
    }

    private static boolean isImmune(BossAttributes attributes, EntityDamageEvent.DamageCause cause) {
        switch (cause) {
            case PROJECTILE:
                return attributes.isImmuneToProjectileDamage();
            case FALL:
                return attributes.isImmuneToFallDamage();
            case FIRE:
            case FIRE_TICK:
            case LAVA:
                return attributes.isImmuneToFireDamage();
            case MAGIC:
            case POISON:
            case WITHER:
                return attributes.isImmuneToMagicDamage();
            default:
                return false;
        }
    }
}
