/*
 * Defines the Demon, a tier IV underworld boss spawned as a pig zombie. It wears red leather armor
 * with a textured skull and carries a gold axe. It has permanent Speed II and is immune to fall,
 * fire and magic damage. Its three phases keep outgoing damage at 60 while the incoming decrease
 * grows. Loot table name, EXP range, health and reward chance are held in @ConfigValue fields with
 * the defaults shown.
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

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Demon extends UnderworldBoss {

    /**
     * getLootTableType resolves this name with LootTableType.valueOf, which throws
     * IllegalArgumentException if no constant has that name.
     */
    @ConfigValue
    private String reward = "LEGENDARY_KEY";
    /**
     * Lower bound of the EXP roll in UnderworldBoss. It must stay below maxExp, or the roll
     * throws.
     */
    @ConfigValue
    private double minExp = 750D;
    /**
     * Upper bound, exclusive, so a roll never reaches 1000 before event multipliers.
     */
    @ConfigValue
    private double maxExp = 1000D;
    /**
     * Returned by getMaxHealth, widened to double.
     */
    @ConfigValue
    private int health = 325;
    /**
     * Returned by chanceToGetReward.
     */
    @ConfigValue
    private double chanceToGetKey = 0.5;

    @Override
    public String getName() {
        return "Demon";
    }

    @Override
    public String getBossDisplayName() {
        return "&fTier &eIV &8❘ &fDemon {health}";
    }

    @Override
    public String getSpawnEggName() {
        // Appends the tier's formatted name, so changing getWaveSpawnerTier also changes the egg
        // name.
        return "&4Demon " + getWaveSpawnerTier().getFormatedName();
    }



    @Override
    public BossGear getBossGear() {
        // The helmet is a skull built from an encoded texture string. Chestplate, leggings and
        // boots are red-dyed leather.
        return BossGear.builder().helmet(new ItemBuilder(SkullUtils.getSkull("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTVlNGZkZmI5NjE3MzFjYmI3MTMxMWE2NzQzNDRhZGUzOWQ5MTFkM2M4ZGI4MzhkYTFjMDk5ODFhYmMzMDc1OCJ9fX0="))).chestplate(new ItemBuilder(Material.LEATHER_CHESTPLATE).setLeatherArmorColor(Color.RED)).leggings(new ItemBuilder(Material.LEATHER_LEGGINGS).setLeatherArmorColor(Color.RED)).boots(new ItemBuilder(Material.LEATHER_BOOTS).setLeatherArmorColor(Color.RED)).weapon(new ItemBuilder(Material.GOLD_AXE)).build();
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
        // Twice the reward amount of the Devil, which returns 1.
        return 2;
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
    public boolean showsInGui() {
        return false;
    }


    /**
     * Across phases one to three, outgoing damage stays at 60 and the incoming decrease rises 10,
     * 15, 20.
     */
    @Override
    protected BossPhaseInfo getPhaseOne() {
        return BossPhaseInfo.builder().incomingDamageDecrease(10D).outgoingDamageIncrease(60D).build();
    }

    @Override
    protected BossPhaseInfo getPhaseTwo() {
        return BossPhaseInfo.builder().incomingDamageDecrease(15D).outgoingDamageIncrease(60D).build();
    }

    @Override
    protected BossPhaseInfo getPhaseThree() {
        return BossPhaseInfo.builder().incomingDamageDecrease(20D).outgoingDamageIncrease(60D).build();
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
        return WaveSpawnerTier.TIER_IV;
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
