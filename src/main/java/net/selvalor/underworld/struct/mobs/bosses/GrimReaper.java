/*
 * Defines the Grim Reaper, a tier VI underworld boss spawned as a skeleton. It wears black leather
 * with a textured skull and wields a stone hoe, and it has no potion effects. It is immune to
 * fall, fire and magic damage. Its phases only raise outgoing damage by 20 and set no incoming
 * decrease. Loot table name, EXP range, health and reward chance are held in @ConfigValue fields
 * with the defaults shown.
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

public class GrimReaper extends UnderworldBoss {

    /**
     * getLootTableType resolves this name with LootTableType.valueOf, which throws
     * IllegalArgumentException for an unknown name.
     */
    @ConfigValue
    private String reward = "MYTHIC_KEY";
    /**
     * Lower bound of the EXP roll. It must stay below maxExp, or ThreadLocalRandom throws.
     */
    @ConfigValue
    private double minExp = 1500D;
    /**
     * Exclusive upper bound of the widest EXP range among these bosses.
     */
    @ConfigValue
    private double maxExp = 2500D;
    /**
     * Returned by getMaxHealth, widened to double.
     */
    @ConfigValue
    private int health = 500;
    /**
     * Returned by chanceToGetReward.
     */
    @ConfigValue
    private double chanceToGetKey = 0.5;

    @Override
    public String getName() {
        return "Grim Reaper";
    }

    @Override
    public String getBossDisplayName() {
        return "&fTier &4VI &8❘ &fGrim Reaper {health}";
    }

    @Override
    public String getSpawnEggName() {
        // Appends the tier's formatted name, which follows getWaveSpawnerTier.
        return "&8Grim Reaper " + getWaveSpawnerTier().getFormatedName();
    }



    @Override
    public BossGear getBossGear() {
        // The helmet is a skull from an encoded texture string. Chestplate and leggings are black
        // leather, and no boots are set.
        return BossGear.builder().helmet(new ItemBuilder(SkullUtils.getSkull("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvODMzZGUwMjRhOTg4N2FiZGMwNzM3N2MwY2JmMzRiOWU2OTFmOWVmYjQxNGUzMDE4YmU0NzJlMzJhMTM0YmUyNSJ9fX0="))).chestplate(new ItemBuilder(Material.LEATHER_CHESTPLATE).setLeatherArmorColor(Color.BLACK)).leggings(new ItemBuilder(Material.LEATHER_LEGGINGS).setLeatherArmorColor(Color.BLACK)).weapon(new ItemBuilder(Material.STONE_HOE)).build();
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
        // Unlike Demon and Devil, no Speed effect is applied.
        return Collections.emptyList();
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.SKELETON;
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
        // Returns the same amount as Demon.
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

    /**
     * All three phases set only outgoing damage at 20, so none of them sets an incoming decrease.
     */
    @Override
    protected BossPhaseInfo getPhaseOne() {
        return BossPhaseInfo.builder().outgoingDamageIncrease(20D).build();
    }

    @Override
    protected BossPhaseInfo getPhaseTwo() {
        return BossPhaseInfo.builder().outgoingDamageIncrease(20D).build();
    }

    @Override
    protected BossPhaseInfo getPhaseThree() {
        return BossPhaseInfo.builder().outgoingDamageIncrease(20D).build();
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
        return WaveSpawnerTier.TIER_VI;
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
