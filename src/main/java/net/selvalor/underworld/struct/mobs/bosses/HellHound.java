/*
 * Defines a boss that spawns as a wolf with a permanent speed effect, 175 default health and one
 * reward drawn from the loot table named by its reward field. Each getter builds a fresh value on
 * every call, so gear, attributes, effects and phase settings are not shared between callers. The
 * spawn egg name is derived from getWaveSpawnerTier. afterSpawn relies on getEntityType having
 * produced a Wolf.
 */
package net.selvalor.underworld.struct.mobs.bosses;

import java.util.Collections;
import java.util.List;

import net.selvalor.bosses.struct.BossAttributes;
import net.selvalor.bosses.struct.BossGear;
import net.selvalor.bosses.struct.BossPhaseInfo;
import net.selvalor.bosses.struct.BossRewardSystem;
import net.selvalor.bosses.struct.annotations.ConfigValue;
import net.selvalor.loottable.struct.LootTableType;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;

import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class HellHound extends UnderworldBoss {

    /**
     * Default loot table name. getLootTableType resolves it on every call, so a name that
     * LootTableType.valueOf rejects surfaces as an exception there, not when the field is set.
     */
    @ConfigValue
    private String reward = "MYTHIC_KEY";

    /**
     * Returned unchanged by getMinExp. The defaults 250 and 500 keep min below max, and nothing in
     * this class checks that order.
     */
    @ConfigValue
    private double minExp = 250;

    @ConfigValue
    private double maxExp = 500;

    @ConfigValue
    private int health = 175;

    /**
     * Returned unchanged by chanceToGetReward; nothing here bounds it to the range 0 to 1.
     */
    @ConfigValue
    private double chanceToGetKey = 0.5;

    @Override
    public String getName() {
        return "Hell Hound";
    }

    @Override
    public String getBossDisplayName() {
        // The tier text is written out by hand and does not follow getWaveSpawnerTier, so changing
        // the tier needs both edits. The {health} token is returned literally.
        return "&fTier &aII &8❘ &fHell Hound {health}";
    }

    @Override
    public String getSpawnEggName() {
        // Appends the formatted name of the tier from getWaveSpawnerTier, so the egg label follows
        // any change to that method.
        return "&cHell Hound " + getWaveSpawnerTier().getFormatedName();
    }

    @Override
    public BossGear getBossGear() {
        // No slot is set, so this boss gets no gear from here.
        return BossGear.builder().build();
    }

    @Override
    public List<String> getSpawnEggLore() {
        return Collections.emptyList();
    }

    @Override
    public BossAttributes getAttributes() {
        return BossAttributes.builder()
                .immuneToProjectileDamage(false)
                .immuneToFallDamage(true)
                .immuneToFireDamage(true)
                .immuneToMagicDamage(true)
                .build();
    }

    @Override
    public Short getSpawnEggId() {
        return 51;
    }

    @Override
    public Sound getSpawnSound() {
        // Returns null rather than a Sound, so any caller that plays it has to allow for a missing
        // value.
        return null;
    }

    @Override
    public Sound getDeathSound() {
        return Sound.BLAZE_DEATH;
    }

    @Override
    public boolean showsInGui() {
        return false;
    }

    @Override
    public List<PotionEffect> getEffects() {
        // Amplifier 1 is Speed II, since Bukkit levels count from zero. A duration of
        // Integer.MAX_VALUE ticks makes it effectively permanent, and the two flags mark it
        // ambient with particles hidden.
        return Collections.singletonList(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, true, false));
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.WOLF;
    }

    @Override
    public boolean isBaby() {
        return false;
    }

    @Override
    public LootTableType getLootTableType() {
        return LootTableType.valueOf(reward);
    }

    @Override
    public int getRewardAmount() {
        return 1;
    }

    @Override
    public double getMaxHealth() {
        return health;
    }

    @Override
    public boolean showDeathMessage() {
        return false;
    }

    @Override
    public BossRewardSystem getBossRewardSystem() {
        return BossRewardSystem.GIVE_TO_TOP_PLAYER;
    }

    @Override
    protected BossPhaseInfo getPhaseOne() {
        // Uses the same 50/50 values as phases two and three, so moving between phases changes
        // nothing for this boss as far as these settings go.
        return BossPhaseInfo.builder()
                .outgoingDamageIncrease(50)
                .incomingDamageDecrease(50)
                .build();
    }

    @Override
    protected BossPhaseInfo getPhaseTwo() {
        return BossPhaseInfo.builder()
                .outgoingDamageIncrease(50)
                .incomingDamageDecrease(50)
                .build();
    }

    @Override
    protected BossPhaseInfo getPhaseThree() {
        return BossPhaseInfo.builder()
                .outgoingDamageIncrease(50)
                .incomingDamageDecrease(50)
                .build();
    }

    /**
     * The Wolf cast holds only because getEntityType returns WOLF; changing the type without
     * changing this method throws ClassCastException at spawn. setAngry makes the wolf hostile
     * from the start.
     */
    @Override
    protected void afterSpawn(LivingEntity livingEntity) {
        ((Wolf) livingEntity).setAngry(true);
    }

    @Override
    public WaveSpawnerTier getWaveSpawnerTier() {
        return WaveSpawnerTier.TIER_II;
    }

    @Override
    public double getMinExp() {
        return minExp;
    }

    @Override
    public double getMaxExp() {
        return maxExp;
    }

    @Override
    public double chanceToGetReward() {
        return chanceToGetKey;
    }
}
