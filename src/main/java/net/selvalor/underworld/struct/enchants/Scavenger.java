/*
 * On each underworld wave spawner loot claim by a player holding the enchant, extra random items
 * are drawn from that spawner's loot table. A witch-spell particle is shown to the player above
 * the spawner for each item given. The shared particle builder is created only in reloadValues
 * from the configured amount, Y offset and speed. reloadValues must therefore run before the first
 * loot event, or the particle field is still null when used.
 */
package net.selvalor.underworld.struct.enchants;

import java.util.concurrent.ThreadLocalRandom;

import net.selvalor.crankedenchants.CrankedEnchantsAPI;
import net.selvalor.crankedenchants.struct.annotations.ConfigValue;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.enchantstruct.interfaces.Reloadable;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.lootfilter.LootFilterAPI;
import net.selvalor.loottable.LootTableAPI;
import net.selvalor.loottable.struct.LootTableType;
import net.selvalor.underworld.struct.events.UnderworldWaveSpawnerGetLootEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.inventory.ItemStack;

import xyz.xenondevs.particle.ParticleBuilder;
import xyz.xenondevs.particle.ParticleEffect;

public class Scavenger extends Enchantment implements Reloadable {

    /**
     * This single builder is rebuilt on reload and given a new location on each use.
     */
    private ParticleBuilder particle;

    @ConfigValue
    private int particleAmount = 10;

    @ConfigValue
    private double particleYoffset = 0.7;

    @ConfigValue
    private double particleSpeed = 0.1;

    public Scavenger() {
        super("Scavenger", EnchantTier.UNDERWORLD, false, 3, GearType.CHESTPLATE,
                "Has a chance to get more loot from underworld chests");
    }

    @EventHandler
    public void onWaveSpawnerLootClaim(UnderworldWaveSpawnerGetLootEvent event) {
        if (!CrankedEnchantsAPI.hasEnchantment(event.getUnderworldPlayer().getPlayer(), "scavenger")) return;

        LootTableType lootTableType = event.getWaveSpawner().getLootTableType();
        Player player = event.getUnderworldPlayer().getPlayer();
        int level = CrankedEnchantsAPI.getEnchantmentLevel(player, "scavenger");
        // This adds 0.5 on x and z and 1 on y to centre the effect on top of the spawner block.
        // The location is cloned so the spawner's own Location is not moved.
        Location location = event.getWaveSpawner().getLocation().clone().add(0.5, 1, 0.5);

        // The limit nextInt(1, level + 1) sits in the loop condition, so it is re-rolled on every
        // check. At level 3 each check draws 1 to 3, and the number of passes is not one fixed
        // draw.
        for (int i = 0; i < ThreadLocalRandom.current().nextInt(1, level + 1); i++) {
            ItemStack randomLootItem = LootTableAPI.getRandomLootItem(lootTableType);
            // A null draw skips only this pass, including its particle.
            if (randomLootItem == null) continue;

            LootFilterAPI.giveLootTableItem(player, lootTableType, randomLootItem);

            this.particle
                    .setLocation(location)
                    .display(player);
        }
    }

    @Override
    public void reloadValues() {
        // The config values are doubles, but the builder takes floats, so they are cast.
        this.particle = new ParticleBuilder(ParticleEffect.SPELL_WITCH)
                .setAmount(particleAmount)
                .setOffsetY((float) particleYoffset)
                .setSpeed((float) particleSpeed);
    }

}
