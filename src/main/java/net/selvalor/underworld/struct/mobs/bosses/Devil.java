/*
 * Defines the Devil, a tier V underworld boss spawned as a pig zombie. It wears chainmail with a
 * textured skull and wields a bone. It has permanent Speed II and is immune to fall, fire and
 * magic damage. Its three phases raise outgoing damage by 90 while the incoming decrease grows.
 * Loot table name, EXP range, health and reward chance are held in @ConfigValue fields with the
 * defaults shown.
 */
package net.selvalor.underworld.struct.mobs.bosses;

import java.util.Collections;
import java.util.List;

import net.selvalor.bosses.struct.BossAttributes;
import net.selvalor.bosses.struct.BossGear;
import net.selvalor.bosses.struct.BossPhaseInfo;
import net.selvalor.bosses.struct.BossRewardSystem;
import net.selvalor.bosses.struct.annotations.ConfigValue;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.items.SkullUtils;
import net.selvalor.loottable.struct.LootTableType;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Devil extends UnderworldBoss {

    /**
     * getLootTableType resolves this name with LootTableType.valueOf, which throws
     * IllegalArgumentException if no constant has that name.
     */
    @ConfigValue
    private String reward = "LEGENDARY_KEY";

    /**
     * Lower bound of the EXP roll. It must stay below maxExp, or ThreadLocalRandom throws.
     */
    @ConfigValue
    private double minExp = 1000D;

    /**
     * Exclusive upper bound. For example, with a multiplier of 1.5 the range becomes 1500 to 2250.
     */
    @ConfigValue
    private double maxExp = 1500D;

    /**
     * Returned by getMaxHealth, widened to double.
     */
    @ConfigValue
    private int health = 375;

    /**
     * Returned by chanceToGetReward.
     */
    @ConfigValue
    private double chanceToGetKey = 0.5;

    @Override
    public String getName() {
        return "Devil";
    }

    @Override
    public String getBossDisplayName() {
        return "&fTier &cV &8❘ &fDevil {health}";
    }

    @Override
    public String getSpawnEggName() {
        // Appends the tier's formatted name, which follows getWaveSpawnerTier.
        return "&4Devil " + getWaveSpawnerTier().getFormatedName();
    }



    @Override
    public BossGear getBossGear() {
        // The helmet is a skull from an encoded texture string. The armor is undyed chainmail.
        return BossGear.builder().helmet(new ItemBuilder(SkullUtils.getSkull("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjJlNjg1OGQ1ZTIzZGNmY2M3YTY2MmIzZmM2ZTlkZjg0ZTdjMjFhNDcyNTJhNjA3NDJhZDIyZDNjZTk0ZSJ9fX0="))).chestplate(new ItemBuilder(Material.CHAINMAIL_CHESTPLATE)).leggings(new ItemBuilder(Material.CHAINMAIL_LEGGINGS)).boots(new ItemBuilder(Material.CHAINMAIL_BOOTS)).weapon(new ItemBuilder(Material.BONE)).build();
    }

    @Override
    public List<String> getSpawnEggLore() {
        return Collections.emptyList();
    }

    @Override
    public BossAttributes getAttributes() {
        // Projectile damage is the only listed type left unblocked.
        return BossAttributes.builder().immuneToProjectileDamage(false).immuneToFallDamage(true).immuneToFireDamage(true).immuneToMagicDamage(true).build();
    }


    @Override
    public Short getSpawnEggId() {
        return 51;
    }

    @Override
    public Sound getSpawnSound() {
        // No spawn sound is supplied.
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
        // An Integer.MAX_VALUE duration keeps Speed on for the entity's life in practice.
        // Amplifier 1 is level II, ambient is true and particles are hidden.
        return Collections.singletonList(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, true, false));
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.PIG_ZOMBIE;
    }

    @Override
    public boolean isBaby() {
        return false;
    }

    @Override
    public LootTableType getLootTableType() {
        return LootTableType.valueOf(this.reward);
    }

    @Override
    public int getRewardAmount() {
        // Half of what Demon and GrimReaper return.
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

    /**
     * Across phases one to three, outgoing damage stays at 90 and the incoming decrease rises 10,
     * 15, 20.
     */
    @Override
    protected BossPhaseInfo getPhaseOne() {
        return BossPhaseInfo.builder().outgoingDamageIncrease(90D).incomingDamageDecrease(10D).build();
    }

    @Override
    protected BossPhaseInfo getPhaseTwo() {
        return BossPhaseInfo.builder().outgoingDamageIncrease(90D).incomingDamageDecrease(15D).build();
    }

    @Override
    protected BossPhaseInfo getPhaseThree() {
        return BossPhaseInfo.builder().outgoingDamageIncrease(90D).incomingDamageDecrease(20D).build();
    }

    /**
     * Nothing extra is applied after spawning.
     */
    @Override
    protected void afterSpawn(LivingEntity livingEntity) {

    }

    @Override
    public WaveSpawnerTier getWaveSpawnerTier() {
        // Also feeds getSpawnEggName.
        return WaveSpawnerTier.TIER_V;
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
