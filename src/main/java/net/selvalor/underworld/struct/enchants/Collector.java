/*
 * When a boss dies, the killer's sword enchant may give one random item from the loot table of the
 * wave spawner tied to that underworld boss. The steps run in order: the boss type check, then the
 * chance roll, then the spawner lookup, then a draw from that table. The drawn item is handed over
 * through LootFilterAPI with the spawner's table type.
 */
package net.selvalor.underworld.struct.enchants;

import net.selvalor.bosses.events.BossDeathEvent;
import net.selvalor.bosses.struct.Boss;
import net.selvalor.crankedenchants.struct.annotations.ConfigValue;
import net.selvalor.crankedenchants.struct.enchantstruct.WeaponBossDeathEventEnchant;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.lootfilter.LootFilterAPI;
import net.selvalor.loottable.LootTableAPI;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;
import net.selvalor.underworld.struct.wavespawner.WaveSpawner;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Collector extends WeaponBossDeathEventEnchant {

    /**
     * This is the chance per level. The default of 0.010 at level 10 gives 0.1, a 10% chance.
     */
    @ConfigValue
    private double procChance = 0.010;

    public Collector() {
        super("Collector", EnchantTier.UNDERWORLD, 10, GearType.SWORD, "Get underworld chest loot from killing underworld mobs");
    }

    @Override
    public void runEntityDeathEvent(BossDeathEvent event, Player killer, Boss boss, LivingEntity victim, int level) {
        if (!(boss instanceof UnderworldBoss)) return;

        // Math.random() is in [0, 1), so the enchant procs only when the roll falls below
        // procChance * level. A product of 1 or more always procs.
        if (Math.random() >= procChance * level) return;

        UnderworldBoss underworldBoss = (UnderworldBoss) boss;
        // A boss with no wave spawner for this entity gives nothing. The spawner is looked up
        // again on the next line.
        if (underworldBoss.getWaveSpawner(event.getEntity()) == null) return;

        WaveSpawner waveSpawner = underworldBoss.getWaveSpawner(event.getEntity());
        ItemStack randomItem = LootTableAPI.getRandomLootItem(waveSpawner.getLootTableType());
        // A null draw from the loot table means no item is given.
        if (randomItem == null) return;

        LootFilterAPI.giveLootTableItem(killer, waveSpawner.getLootTableType(), randomItem);
    }

}
