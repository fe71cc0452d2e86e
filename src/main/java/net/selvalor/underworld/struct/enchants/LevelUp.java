/*
 * When the enchant procs after an underworld boss dies, the killer gets bonus underworld EXP equal
 * to half of one random EXP roll from that boss. The level entry for the player's next level comes
 * from the level manager cache. That entry and the EXP amount are both passed to
 * updatePlayerExpAndLevel. A floating indicator is shown only when the player is online and in the
 * underworld.
 */
package net.selvalor.underworld.struct.enchants;

import net.selvalor.bosses.events.BossDeathEvent;
import net.selvalor.bosses.struct.Boss;
import net.selvalor.crankedenchants.struct.annotations.ConfigValue;
import net.selvalor.crankedenchants.struct.enchantstruct.WeaponBossDeathEventEnchant;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.DamageIndicatorsUtil;
import net.selvalor.crankedutils.utils.NumberUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.levels.UnderworldLevel;
import net.selvalor.underworld.struct.levels.UnderworldLevelManager;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;
import net.selvalor.underworld.struct.player.UnderworldPlayer;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class LevelUp extends WeaponBossDeathEventEnchant {

    /**
     * The default of 0.010 per level reaches 0.20 at level 20.
     */
    @ConfigValue
    private double procChance = 0.010;

    public LevelUp() {
        super("Level Up", EnchantTier.UNDERWORLD, 20, GearType.SWORD, "Chance to gain more EXP from killing underworld mobs");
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

        // The level entry is taken before any EXP is added, so it matches the level the player was
        // working toward when the boss died.
        UnderworldLevelManager underworldLevelManager = UnderworldPlugin.getInstance().getUnderworldLevelManager();
        // The level entry is looked up by the player's next level.
        UnderworldLevel underworldLevel = underworldLevelManager.getFromCache(underworldPlayer.getNextLevel());
        UnderworldBoss underworldBoss = (UnderworldBoss) boss;
        // Dividing by 2.0 keeps the fraction, so a roll of 45 gives 22.5 EXP.
        double expAmount = underworldBoss.getRandomUnderworldEXPAmount(player) / 2.0;

        // The indicator is skipped for offline players or players outside the underworld, but the
        // EXP is still applied below.
        if (player.isOnline() && underworldPlayer.isInUnderworld()) {
            DamageIndicatorsUtil.showToPlayer(event.getEntity(), player, CC.translate(
                    "&3&l+" + NumberUtils.formatMoney(expAmount) + " EXP &7(Bonus)"));
        }

        underworldPlayer.updatePlayerExpAndLevel(underworldLevel, expAmount);
    }

}
