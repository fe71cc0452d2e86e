/*
 * When the killer's sword enchant procs on the death of an underworld boss, it grants a random
 * amount of Essence. The killer's underworld record is fetched or created. That record rolls the
 * amount, and the same number is added to the leaderboard stats and put into the chat message.
 * Bosses of other kinds and failed rolls change nothing.
 */
package net.selvalor.underworld.struct.enchants;

import net.selvalor.bosses.events.BossDeathEvent;
import net.selvalor.bosses.struct.Boss;
import net.selvalor.crankedenchants.struct.annotations.ConfigValue;
import net.selvalor.crankedenchants.struct.enchantstruct.WeaponBossDeathEventEnchant;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.leaderboards.LeaderboardsAPI;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;
import net.selvalor.underworld.struct.player.UnderworldPlayer;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Gatherer extends WeaponBossDeathEventEnchant {

    /**
     * This is the chance per level. The default of 0.08 at level 4 reaches 0.32.
     */
    @ConfigValue
    private double procChance = 0.08;

    /**
     * The {essence} token is replaced with the granted amount, so 12 becomes "+12 Essence".
     */
    @ConfigValue
    private String message = "&3&l+{essence} Essence&7 (Gatherer)";

    public Gatherer() {
        super("Gatherer", EnchantTier.UNDERWORLD, 4, GearType.SWORD, "Small chance to gain Essence from killing underworld mobs");
    }

    @Override
    public void runEntityDeathEvent(BossDeathEvent event, Player killer, Boss boss, LivingEntity victim, int level) {
        if (!(boss instanceof UnderworldBoss)) return;
        // The enchant procs only when the roll is below procChance * level.
        if (Math.random() >= procChance * level) return;

        UnderworldPlayer underworldPlayer = UnderworldPlugin
                .getInstance()
                .getUnderworldPlayerManager()
                .getOrCreate(killer);

        Player player = underworldPlayer.getPlayer();

        // The returned amount is reused for the stats and the message, so both show what was
        // actually given.
        int amountOfEssenceGiven = underworldPlayer.giveRandomAmountOfEssence(killer);
        LeaderboardsAPI.getPlayerStats(player.getUniqueId()).addUnderworldEssenceGained(amountOfEssenceGiven);

        super.sendMessage(player, this.message.replace("{essence}", String.valueOf(amountOfEssenceGiven)));
    }

}
