package net.selvalor.underworld.struct.mobs.bosses;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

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

public class Imp extends UnderworldBoss {

    /**
     * Default loot table name, resolved by LootTableType.valueOf in getLootTableType on every
     * call, so a bad name fails there and not at assignment.
     */
    @ConfigValue
    private String reward = "MYTHIC_KEY";

    /**
     * Returned as-is by getMinExp. The paired default of 250 for maxExp keeps the range ordered,
     * and nothing enforces that order.
     */
    @ConfigValue
    private double minExp = 100;

    @ConfigValue
    private double maxExp = 250;

    /**
     * Returned by getMaxHealth, widened from int to double.
     */
    @ConfigValue
    private int health = 25;

    @ConfigValue
    private double chanceToGetKey = 0.5;

    /**
     * Encoded skin values passed to SkullUtils.getSkull. The array length of eight is the bound
     * used by getRandomHead, so adding or removing entries needs no other change.
     */
    private static final String[] headSkins = {
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYzVhNWVjZjNkMGIwNjU5OWE1NmY2NDhiZjY0MzM1OWUwZTg0YTg1MjVhM2UwMzYwNTQ1OTgyOTc3Mjk1ODY4NyJ9fX0=",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWE3ZDU5NGUxODc4MjYyOWVjMTIwYWFlODBmZjg2OWJmMTg1ZTMwYzg5OWEyZmEzYzNiN2U1ZTk4NzAwNTE3In19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWUwMGI3MzMzMmQ1ZDc2Yzc0NzY2ODAyOTZiNGMzNmNiZmQ3YWM1MDI0NjMyYjcyYjVmMDQ1NjQ4YTRlMDVkYiJ9fX0=",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTMzMzBhZGMxNTZkOTlhOGYxZTQzM2RjMDMxODNjMzBmMDI3YmE2NWJkZjM5NWIwODI3ZWZjY2ZjZWRlNDJkMSJ9fX0=",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWVkODBiZjk5ZGZiMDc1MTkyYjAyYTVkZDZiZjkxZWRkZDRjYjFmNDgxODkyMzIxMjExZmUyMTQyZDlkZjIyYyJ9fX0=",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzhjNGE2NDFmMDE1N2ZlZTNmMzhkYmM5YmY2OWE0MmE0MjhlNzQ1MDMxM2IxZTRlMGJlMTJiZGFhMDYifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTFhOWZjNDY5ZmRhM2RmMjk3M2JlNjkzM2VhMTdlMWMxYTJhNDRmMTQ2OGU2NmNlYmI4N2FiOTM0OWEzYzA0In19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNmE5ZjAwNDZkYTQ1ZGYzNjM2YzE3OGJjZGViYjEyMWRiNGJkMTQ3M2Y2ZDQ5NWFjNDk3MmQyYzM3YTNhMTM0MyJ9fX0="
    };

    @Override
    public String getName() {
        return "Imp";
    }

    @Override
    public String getBossDisplayName() {
        return "&fTier &7I &8❘ &fImp {health}";
    }

    @Override
    public String getSpawnEggName() {
        return "&cImp " + getWaveSpawnerTier().getFormatedName();
    }

    @Override
    public BossGear getBossGear() {
        // No helmet is set, so the skull that afterSpawn places is the only helmet this class
        // supplies.
        return BossGear.builder()
                .boots(new ItemBuilder(Material.GOLD_BOOTS))
                .leggings(new ItemBuilder(Material.GOLD_LEGGINGS))
                .chestplate(new ItemBuilder(Material.GOLD_CHESTPLATE))
                .weapon(new ItemBuilder(Material.GOLD_HOE))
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
        return Arrays.asList(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, 0, true, false),
                new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 0, true, false));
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
        // Empty builder: phase one adds nothing beyond the base effects.
        return BossPhaseInfo.builder().build();
    }

    @Override
    protected BossPhaseInfo getPhaseTwo() {
        return BossPhaseInfo.builder()
                .potionEffects(Collections.singletonList(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 2, true, false)))
                .build();
    }

    @Override
    protected BossPhaseInfo getPhaseThree() {
        // Amplifier 3 is Speed IV, one level above phase two.
        return BossPhaseInfo.builder()
                .potionEffects(Collections.singletonList(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 3, true, false)))
                .build();
    }

    @Override
    protected void afterSpawn(LivingEntity livingEntity) {
        // Calls getRandomHead on each spawn, so separate Imps can wear different skulls. The skin
        // is turned into a skull item and then wrapped in ItemBuilder to build the helmet stack.
        livingEntity.getEquipment().setHelmet(new ItemBuilder(SkullUtils.getSkull(getRandomHead())).build());
    }

    @Override
    public WaveSpawnerTier getWaveSpawnerTier() {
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

    /**
     * Public, so it can be called apart from afterSpawn. It returns one entry of headSkins, never
     * null, as long as the array is non-empty.
     */
    public String getRandomHead() {
        // A new Random is made on every call rather than kept in a field.
        Random random = new Random();
        // nextInt(length) returns 0 to length-1. With eight skins that is 0 to 7, so every entry
        // can be chosen and none is out of range.
        return headSkins[random.nextInt(headSkins.length)];
    }

}
