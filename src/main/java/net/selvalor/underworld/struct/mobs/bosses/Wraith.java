/*
 * Defines a mid-tier boss that spawns as a skeleton with no weapon, a skull helmet built from an
 * encoded skin, white-dyed leather armour and 300 default health. It has no base potion effects.
 * Each phase only raises outgoing damage by 20 and leaves incoming damage at the builder's
 * default, so the phases do not differ. The spawn egg label follows getWaveSpawnerTier, and the
 * display name hard-codes Tier III.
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

public class Wraith extends UnderworldBoss {

    /**
     * Default table name, resolved by LootTableType.valueOf on each getLootTableType call; an
     * unaccepted name throws at that point.
     */
    @ConfigValue
    private String reward = "MYTHIC_KEY";

    /**
     * The default range of 500 to 750 reaches callers only through getMinExp and getMaxExp.
     */
    @ConfigValue
    private double minExp = 500;

    @ConfigValue
    private double maxExp = 750;

    /**
     * Returned by getMaxHealth, widened to double.
     */
    @ConfigValue
    private int health = 300;

    @ConfigValue
    private double chanceToGetKey = 0.5;

    @Override
    public String getName() {
        return "Wraith";
    }

    @Override
    public String getBossDisplayName() {
        // The Tier III text is typed here and must be kept in step with getWaveSpawnerTier by
        // hand. {health} is returned as a literal token.
        return "&fTier &bIII &8❘ &fWraith {health}";
    }

    @Override
    public String getSpawnEggName() {
        return "&8Wraith " + getWaveSpawnerTier().getFormatedName();
    }

    @Override
    public BossGear getBossGear() {
        // No weapon slot is set. setLeatherArmorColor only applies to the leather pieces, so each
        // one is dyed before it goes into the builder.
        return BossGear.builder()
                .helmet(new ItemBuilder(SkullUtils.getSkull("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYWVhMDM0MDc2Y2ExMDk1OWRlOWQ1NDFjODE3Y2QyOGQyYThiMGFhZDdkOGE4YWZjMmI1NDI1M2Y2ZjBmZWQzIn19fQ==")))
                .chestplate(new ItemBuilder(Material.LEATHER_CHESTPLATE).setLeatherArmorColor(Color.WHITE))
                .leggings(new ItemBuilder(Material.LEATHER_LEGGINGS).setLeatherArmorColor(Color.WHITE))
                .boots(new ItemBuilder(Material.LEATHER_BOOTS).setLeatherArmorColor(Color.WHITE))
                .build();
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
        // Null sound, which callers have to tolerate.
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
        // Empty list, so this boss gets no base potion effects and only its phase settings change
        // its stats.
        return Collections.emptyList();
    }

    @Override
    public EntityType getEntityType() {
        // Skeleton entity. isBaby returns false here, as for the other bosses.
        return EntityType.SKELETON;
    }

    @Override
    public boolean isBaby() {
        return false;
    }

    @Override
    public LootTableType getLootTableType() {
        return LootTableType.valueOf(reward);
    }

    /**
     * A single reward, given through GIVE_TO_TOP_PLAYER.
     */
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
        // Only the outgoing damage value is set. Incoming damage keeps whatever default
        // BossPhaseInfo's builder uses, unlike the 50 given to the other bosses.
        return BossPhaseInfo.builder()
                .outgoingDamageIncrease(20)
                .build();
    }

    @Override
    protected BossPhaseInfo getPhaseTwo() {
        return BossPhaseInfo.builder()
                .outgoingDamageIncrease(20)
                .build();
    }

    @Override
    protected BossPhaseInfo getPhaseThree() {
        return BossPhaseInfo.builder()
                .outgoingDamageIncrease(20)
                .build();
    }

    /**
     * No extra work after spawn; the helmet and armour all come from getBossGear.
     */
    @Override
    protected void afterSpawn(LivingEntity livingEntity) {

    }

    @Override
    public WaveSpawnerTier getWaveSpawnerTier() {
        // TIER_III feeds the egg name through getSpawnEggName.
        return WaveSpawnerTier.TIER_III;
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
