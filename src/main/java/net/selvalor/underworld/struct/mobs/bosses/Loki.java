/*
 * Defines the top boss of this group: an adult zombie in full gold armour with a fixed skull
 * helmet and a gold hoe. It has permanent Speed IV and Strength IV and 800 default health. Every
 * phase carries the same damage modifiers and the KNOCKBACK and DAMAGE_TICK abilities, so its
 * behaviour does not shift between phases. Six rewards from the LEGENDARY_KEY table go through
 * GIVE_TO_TOP_3_PLAYERS, and it is the one boss here whose death message is enabled.
 */
package net.selvalor.underworld.struct.mobs.bosses;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.selvalor.bosses.struct.BossAbilities;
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

public class Loki extends UnderworldBoss {

    /**
     * Default table name, resolved by LootTableType.valueOf on every getLootTableType call; a name
     * it rejects throws there.
     */
    @ConfigValue
    private String reward = "LEGENDARY_KEY";

    /**
     * The default range of 1000 to 1300 is returned unchanged by getMinExp and getMaxExp.
     */
    @ConfigValue
    private double minExp = 1000;

    @ConfigValue
    private double maxExp = 1300;

    /**
     * Returned by getMaxHealth as a double.
     */
    @ConfigValue
    private int health = 800;

    @ConfigValue
    private double chanceToGetKey = 0.5;

    @Override
    public String getName() {
        return "Loki";
    }

    @Override
    public String getBossDisplayName() {
        // The display text shows BOSS rather than a tier, so it does not reflect the TIER_I
        // returned by getWaveSpawnerTier. {health} stays a literal token.
        return "&4&lBOSS &8❘ &fLoki {health}";
    }

    @Override
    public String getSpawnEggName() {
        return "&4Loki " + getWaveSpawnerTier().getFormatedName();
    }

    @Override
    public BossGear getBossGear() {
        // The helmet is fixed here, from one encoded skin turned into a skull, so afterSpawn has
        // nothing to add.
        return BossGear.builder()
                .weapon(new ItemBuilder(Material.GOLD_HOE))
                .boots(new ItemBuilder(Material.GOLD_BOOTS))
                .leggings(new ItemBuilder(Material.GOLD_LEGGINGS))
                .chestplate(new ItemBuilder(Material.GOLD_CHESTPLATE))
                .helmet(new ItemBuilder(SkullUtils.getSkull("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMmM2NzNjODE5ODVlMTQ5MTU4ZjZiMDYzZTZiZTA5MGFlZjU0MTUxZjBmM2FmZDdhODMyMjMwM2FiOTkyODBlOSJ9fX0=")))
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
        // Null instead of a sound; a caller playing it must check for that.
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
        // Amplifier 3 on both effects means Speed IV and Strength IV. They are effectively
        // permanent through Integer.MAX_VALUE ticks, ambient, with particles hidden.
        return Arrays.asList(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 3, true, false),
                new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, 3, true, false));
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.ZOMBIE;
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
        // Six rewards, against one for each of the other bosses here. The split among players
        // follows getBossRewardSystem.
        return 6;
    }

    @Override
    public double getMaxHealth() {
        return health;
    }

    @Override
    public boolean showDeathMessage() {
        // The only boss in this group that returns true.
        return true;
    }

    @Override
    public BossRewardSystem getBossRewardSystem() {
        return BossRewardSystem.GIVE_TO_TOP_3_PLAYERS;
    }

    @Override
    protected BossPhaseInfo getPhaseOne() {
        // The three phase methods return identical settings. Each call builds a new fixed-size
        // list from Arrays.asList.
        return BossPhaseInfo.builder()
                .outgoingDamageIncrease(50)
                .incomingDamageDecrease(50)
                .abilities(Arrays.asList(BossAbilities.KNOCKBACK, BossAbilities.DAMAGE_TICK))
                .build();
    }

    @Override
    protected BossPhaseInfo getPhaseTwo() {
        return BossPhaseInfo.builder()
                .outgoingDamageIncrease(50)
                .incomingDamageDecrease(50)
                .abilities(Arrays.asList(BossAbilities.KNOCKBACK, BossAbilities.DAMAGE_TICK))
                .build();
    }

    @Override
    protected BossPhaseInfo getPhaseThree() {
        return BossPhaseInfo.builder()
                .outgoingDamageIncrease(50)
                .incomingDamageDecrease(50)
                .abilities(Arrays.asList(BossAbilities.KNOCKBACK, BossAbilities.DAMAGE_TICK))
                .build();
    }

    /**
     * Left empty: gear, helmet included, is fully described by getBossGear.
     */
    @Override
    protected void afterSpawn(LivingEntity livingEntity) {

    }

    @Override
    public WaveSpawnerTier getWaveSpawnerTier() {
        // TIER_I is the tier that getSpawnEggName appends to the egg label.
        return WaveSpawnerTier.TIER_I;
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
