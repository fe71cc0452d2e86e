/*
 * Each outgoing hit by the wearer asks the boss manager what the victim is. If it is an
 * UnderworldBoss, the inherited damage handler raises the damage by a percentage that grows with
 * the enchant level.
 */
package net.selvalor.underworld.struct.enchants;

import net.selvalor.bosses.BossPlugin;
import net.selvalor.bosses.struct.BossManager;
import net.selvalor.crankedenchants.struct.annotations.ConfigValue;
import net.selvalor.crankedenchants.struct.cache.EnchantInfo;
import net.selvalor.crankedenchants.struct.enchantstruct.ArmorOutgoingPVPDamageEventEnchant;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Armor enchant that adds outgoing damage only when the victim is an underworld boss.
 */
public class Banish extends ArmorOutgoingPVPDamageEventEnchant {

    private final BossManager bossManager;

    /**
     * This is the percent added per enchant level. With the default of 5, a level 3 enchant passes
     * 15 to increaseDamage.
     */
    @ConfigValue
    private double damageIncreasePercent = 5;

    public Banish() {
        super("Banish", EnchantTier.UNDERWORLD, true, 10, GearType.ARMOR, "Deal more damage to underworld mobs");

        // The boss manager is read once here, when the enchant is built, and is not looked up
        // again on each hit.
        bossManager = BossPlugin.getInstance().getBossManager();
    }

    @Override
    public void runOutgoingDamageEvent(EntityDamageByEntityEvent event, Player damager, LivingEntity victim, EnchantInfo enchantInfo) {
        // A null result or any boss that is not an UnderworldBoss returns early, so hits on
        // players and ordinary mobs keep their damage.
        if (!(bossManager.getBoss(victim) instanceof UnderworldBoss)) return;

        super.getDamageHandler().increaseDamage(this.damageIncreasePercent * enchantInfo.getLevel(), event, this.getName());
    }

}
