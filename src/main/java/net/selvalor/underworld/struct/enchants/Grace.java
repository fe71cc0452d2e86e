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
 * Helmet enchant that may cancel all damage an underworld boss deals to the wearer.
 */
public class Grace extends ArmorIncomingPVPDamageEventEnchant {

    private final BossManager bossManager;

    @ConfigValue
    private double procChance = 0.08;

    public Grace() {
        super("Grace", EnchantTier.UNDERWORLD, false, 3, GearType.HELMET, "Chance to take no damage from underworld mobs");

        bossManager = BossPlugin.getInstance().getBossManager();
    }

    @Override
    public void runIncomingDamageEvent(EntityDamageByEntityEvent event, Player damaged, LivingEntity damager, EnchantInfo enchantInfo) {
        // Only underworld boss attackers are checked; damage from players and other mobs is never
        // cancelled here.
        if (!(bossManager.getBoss(damager) instanceof UnderworldBoss)) return;

        // The chance is procChance × level: the default 0.08 at level 3 gives 24%.
        if (Math.random() >= this.procChance * enchantInfo.getLevel()) return;

        super.getDamageHandler().cancelDamage(event, this.getName());
    }

}
