// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.struct.enchantstruct;

import net.selvalor.bosses.events.BossDeathEvent;
import net.selvalor.bosses.struct.Boss;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/** Runs when the holder of a weapon carrying it kills a boss, with the enchant's level there. */
public abstract class WeaponBossDeathEventEnchant extends Enchantment {

    public WeaponBossDeathEventEnchant(String name, EnchantTier tier, int max, GearType gearType, String... description) {
        super(name, tier, max, gearType, description);
    }

    public abstract void runEntityDeathEvent(BossDeathEvent event, Player killer, Boss boss, LivingEntity victim, int level);
}
