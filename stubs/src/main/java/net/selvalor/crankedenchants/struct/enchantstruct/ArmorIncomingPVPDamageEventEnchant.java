// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.struct.enchantstruct;

import net.selvalor.crankedenchants.struct.cache.EnchantInfo;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** Runs when a living entity hits a player who has it. */
public abstract class ArmorIncomingPVPDamageEventEnchant extends Enchantment {

    public ArmorIncomingPVPDamageEventEnchant(String name, EnchantTier tier, boolean stackable, int max, GearType gearType, String... description) {
        super(name, tier, stackable, max, gearType, description);
    }

    public abstract void runIncomingDamageEvent(EntityDamageByEntityEvent event, Player damaged, LivingEntity damager, EnchantInfo enchantInfo);
}
