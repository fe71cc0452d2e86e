// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.struct;

import java.util.List;
import java.util.stream.Collectors;

import net.selvalor.bosses.BossPlugin;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.loottable.struct.LootTableType;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

/** A kind of boss; one instance is registered and spawns any number of entities. */
public abstract class Boss {

    public abstract String getName();

    /** The entity's name; {health} is replaced by its current health. */
    public abstract String getBossDisplayName();

    public abstract String getSpawnEggName();

    public abstract BossGear getBossGear();

    public abstract List<String> getSpawnEggLore();

    public abstract BossAttributes getAttributes();

    public abstract Short getSpawnEggId();

    public abstract Sound getSpawnSound();

    public abstract Sound getDeathSound();

    public abstract boolean showsInGui();

    public abstract List<PotionEffect> getEffects();

    public abstract EntityType getEntityType();

    public abstract boolean isBaby();

    public abstract LootTableType getLootTableType();

    public abstract int getRewardAmount();

    public abstract double getMaxHealth();

    public abstract boolean showDeathMessage();

    public abstract BossRewardSystem getBossRewardSystem();

    public abstract double chanceToGetReward();

    protected abstract BossPhaseInfo getPhaseOne();

    protected abstract BossPhaseInfo getPhaseTwo();

    protected abstract BossPhaseInfo getPhaseThree();

    protected abstract void afterSpawn(LivingEntity livingEntity);

    /** The name in lower case without spaces, e.g. "grimreaper". */
    public String getID() {
        return getName().toLowerCase().replace(" ", "");
    }

    public ItemStack getSpawnEgg() {
        ItemStack egg = new ItemStack(Material.MONSTER_EGG, 1, getSpawnEggId());
        ItemMeta meta = egg.getItemMeta();
        meta.setDisplayName(CC.translate(getSpawnEggName()));
        meta.setLore(getSpawnEggLore().stream().map(CC::translate).collect(Collectors.toList()));
        egg.setItemMeta(meta);
        return egg;
    }

    public LivingEntity spawnBoss(Location location) {
        LivingEntity entity = (LivingEntity) location.getWorld().spawnEntity(location, getEntityType());
        if (entity instanceof Ageable) {
            ((Ageable) entity).setBaby(isBaby());
        }
        entity.setMaxHealth(getMaxHealth());
        entity.setHealth(getMaxHealth());

        BossGear gear = getBossGear();
        EntityEquipment equipment = entity.getEquipment();
        equipment.setHelmet(build(gear.getHelmet()));
        equipment.setChestplate(build(gear.getChestplate()));
        equipment.setLeggings(build(gear.getLeggings()));
        equipment.setBoots(build(gear.getBoots()));
        equipment.setItemInHand(build(gear.getWeapon()));

        for (PotionEffect effect : getEffects()) {
            entity.addPotionEffect(effect);
        }
        updateBossDisplayNameAndHealthDisplay(entity);

        BossManager bossManager = BossPlugin.getInstance().getBossManager();
        bossManager.track(this, entity);
        bossManager.applyPhase(entity, 1);
        afterSpawn(entity);
        return entity;
    }

    public void updateBossDisplayNameAndHealthDisplay(LivingEntity entity) {
        String health = "&c" + Math.round(entity.getHealth()) + "❤";
        entity.setCustomName(CC.translate(getBossDisplayName().replace("{health}", health)));
    }

    BossPhaseInfo getPhase(int phase) {
        switch (phase) {
            case 1:
                return getPhaseOne();
            case 2:
                return getPhaseTwo();
            default:
                return getPhaseThree();
        }
    }

    private static ItemStack build(ItemBuilder itemBuilder) {
        return itemBuilder == null ? null : itemBuilder.build();
    }
}
