/*
 * Lowers damage that an underworld boss deals to a player wearing the enchant. The boss manager is
 * captured once in the constructor. Each incoming hit resolves the attacker through it, and on a
 * match the percentage times the enchant level is passed to the inherited damage handler's
 * reduceDamage.
 */
package net.selvalor.underworld.struct.enchants;

import net.selvalor.bosses.BossPlugin;
import net.selvalor.bosses.struct.BossManager;
import net.selvalor.crankedenchants.struct.annotations.ConfigValue;
import net.selvalor.crankedenchants.struct.cache.EnchantInfo;
import net.selvalor.crankedenchants.struct.enchantstruct.ArmorIncomingPVPDamageEventEnchant;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Armor enchant that reduces incoming damage only when the attacker is an underworld boss.
 */
public class Shield extends ArmorIncomingPVPDamageEventEnchant {

    private final BossManager bossManager;

    /**
     * This is the percent removed per level. The default of 1.5 at level 5 passes 7.5 to
     * reduceDamage.
     */
    @ConfigValue
    private double damageReductionPercent = 1.5;

    public Shield() {
        super("Shield", EnchantTier.UNDERWORLD, true, 5, GearType.ARMOR, "Take less damage from underworld mobs");

        bossManager = BossPlugin.getInstance().getBossManager();
    }

    @Override
    public void runIncomingDamageEvent(EntityDamageByEntityEvent event, Player damaged, LivingEntity damager, EnchantInfo enchantInfo) {
        // Only underworld boss attackers are affected; other damage passes through unchanged.
        if (!(bossManager.getBoss(damager) instanceof UnderworldBoss)) return;

        // The percentage grows linearly with level, so level 4 gives 6.0.
        super.getDamageHandler().reduceDamage(this.damageReductionPercent * enchantInfo.getLevel(), event, this.getName());
    }

}
