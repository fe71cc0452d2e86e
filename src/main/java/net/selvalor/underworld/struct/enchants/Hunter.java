/*
 * When the enchant procs after an underworld boss dies, the killer gets bonus Shards scaled by the
 * tier of the boss's wave spawner. The amount is a random base plus a tier bonus. It is shown as a
 * floating indicator over the dead entity only to a player who is online and in the underworld.
 * ShardsAPI adds the shards whether or not the indicator is shown.
 */
package net.selvalor.underworld.struct.enchants;

import java.util.concurrent.ThreadLocalRandom;

import net.selvalor.bosses.events.BossDeathEvent;
import net.selvalor.bosses.struct.Boss;
import net.selvalor.crankedenchants.struct.annotations.ConfigValue;
import net.selvalor.crankedenchants.struct.enchantstruct.WeaponBossDeathEventEnchant;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.DamageIndicatorsUtil;
import net.selvalor.crankedutils.utils.NumberUtils;
import net.selvalor.shards.ShardsAPI;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;
import net.selvalor.underworld.struct.player.UnderworldPlayer;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Hunter extends WeaponBossDeathEventEnchant {

    /**
     * This is the chance per level. At level 12 the default of 0.03 gives 0.36.
     */
    @ConfigValue
    private double procChance = 0.03;

    public Hunter() {
        super("Hunter", EnchantTier.UNDERWORLD, 12, GearType.SWORD, "Chance to gain more Shards from killing underworld mobs");
    }

    @Override
    public void runEntityDeathEvent(BossDeathEvent event, Player killer, Boss boss, LivingEntity victim, int level) {
        if (!(boss instanceof UnderworldBoss)) return;
        if (Math.random() >= procChance * level) return;

        UnderworldPlayer underworldPlayer = UnderworldPlugin
                .getInstance()
                .getUnderworldPlayerManager()
                .getOrCreate(killer);

        Player player = underworldPlayer.getPlayer();

        // nextInt(15, 20) gives 15 to 19. The tier bonus is (ordinal + 1) * 6. For example, a roll
        // of 17 on ordinal 2 yields 17 + 18 = 35.
        int shardAmount = ThreadLocalRandom.current().nextInt(15, 20)
                + ((((UnderworldBoss) event.getBoss()).getWaveSpawnerTier().ordinal() + 1) * 6);

        // Offline players and players outside the underworld see no indicator, but they still
        // receive the shards below.
        if (player.isOnline() && underworldPlayer.isInUnderworld()) {
            DamageIndicatorsUtil.showToPlayer(event.getEntity(), player, CC.translate(
                    "&3&l+" + NumberUtils.formatMoney(shardAmount) + " ♦&7 (Bonus)"));
        }

        ShardsAPI.addShards(player, shardAmount);
    }

}
