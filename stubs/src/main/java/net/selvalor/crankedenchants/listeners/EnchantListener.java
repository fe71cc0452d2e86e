// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.selvalor.bosses.events.BossDeathEvent;
import net.selvalor.crankedenchants.CrankedEnchantsAPI;
import net.selvalor.crankedenchants.events.EnchantProcOnEntityEvent;
import net.selvalor.crankedenchants.struct.cache.EnchantInfo;
import net.selvalor.crankedenchants.struct.enchantstruct.ArmorIncomingPVPDamageEventEnchant;
import net.selvalor.crankedenchants.struct.enchantstruct.ArmorOutgoingPVPDamageEventEnchant;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.enchantstruct.WeaponBossDeathEventEnchant;
import net.selvalor.crankedenchants.struct.items.EnchantedItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** Runs the enchants whose base classes name these events; each run may be cancelled first. */
public class EnchantListener implements Listener {

    /** First, while the boss's own plug-ins still know the entity (e.g. its wave spawner). */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onBossDeath(BossDeathEvent event) {
        Player killer = event.getKiller();
        if (killer == null) return;

        Map<Enchantment, Integer> enchants = EnchantedItemBuilder.getEnchantments(killer.getItemInHand());
        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            if (entry.getKey() instanceof WeaponBossDeathEventEnchant && proc(entry.getKey(), killer)) {
                ((WeaponBossDeathEventEnchant) entry.getKey()).runEntityDeathEvent(event, killer, event.getBoss(), event.getEntity(), entry.getValue());
            }
        }
    }

    /** After the plug-in's LOW checks, before the damage is dealt. */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && event.getDamager() instanceof LivingEntity) {
            Player damaged = (Player) event.getEntity();
            for (EnchantInfo info : copyOfEnchants(damaged)) {
                if (event.isCancelled()) return;
                if (info.getEnchantment() instanceof ArmorIncomingPVPDamageEventEnchant && proc(info.getEnchantment(), damaged)) {
                    ((ArmorIncomingPVPDamageEventEnchant) info.getEnchantment()).runIncomingDamageEvent(event, damaged, (LivingEntity) event.getDamager(), info);
                }
            }
        }
        if (event.getDamager() instanceof Player && event.getEntity() instanceof LivingEntity) {
            Player damager = (Player) event.getDamager();
            for (EnchantInfo info : copyOfEnchants(damager)) {
                if (event.isCancelled()) return;
                if (info.getEnchantment() instanceof ArmorOutgoingPVPDamageEventEnchant && proc(info.getEnchantment(), damager)) {
                    ((ArmorOutgoingPVPDamageEventEnchant) info.getEnchantment()).runOutgoingDamageEvent(event, damager, (LivingEntity) event.getEntity(), info);
                }
            }
        }
    }

    /** A copy, since a run may rebuild the player's cache. */
    private static List<EnchantInfo> copyOfEnchants(Player player) {
        return new ArrayList<>(CrankedEnchantsAPI.getEnchants(player));
    }

    private static boolean proc(Enchantment enchant, Player attacker) {
        EnchantProcOnEntityEvent procEvent = new EnchantProcOnEntityEvent(enchant, attacker);
        Bukkit.getPluginManager().callEvent(procEvent);
        return !procEvent.isCancelled();
    }
}
