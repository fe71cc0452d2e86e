// Stand-in server (the host's part, see README): a living entity has health, equipment and potion
// effects, and dies at 0 health with the last player that hit it as its killer.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInLivingEntity extends StandInEntity implements LivingEntity {
    private final StandInEquipment equipment = new StandInEquipment();
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private double maxHealth = 20;
    private double health = 20;
    private Player killer;

    StandInLivingEntity(StandInServer server, EntityType type, Location location) {
        this(server, type, UUID.randomUUID(), location);
    }

    StandInLivingEntity(StandInServer server, EntityType type, UUID uuid, Location location) {
        super(server, type, uuid, location);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + " but was " + health);
        }
        this.health = health;
        if (health == 0) {
            die();
        }
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double maxHealth) {
        // Any value is accepted, while Bukkit throws IllegalArgumentException for a maximum health
        // of 0 or less.
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    @Override
    public void damage(double amount) {
        // No EntityDamageEvent is fired and armour plays no part, while a Bukkit server runs the
        // damage through its event.
        if (isDead() || health == 0) {
            return;
        }
        setHealth(Math.max(0, health - amount));
    }

    /** A hit by a player, which makes that player the killer if the entity dies. */
    void hitBy(Player player, double amount) {
        killer = player;
        damage(amount);
    }

    protected void die() {
        setDead();
        // The drops list here is always empty, while on a Bukkit server it holds the mob's loot.
        server.getPluginManager().callEvent(new EntityDeathEvent(this, new ArrayList<>()));
        remove();
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public EntityEquipment getEquipment() {
        return equipment;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // An effect of the same type is always replaced here. Bukkit's addPotionEffect without
        // force returns false and keeps the existing effect.
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /** The damage a hit by this entity deals: its held item's, else the bare-hand damage. */
    double getAttackDamage(double bareHand) {
        ItemStack item = this instanceof Player ? ((Player) this).getItemInHand() : equipment.getItemInHand();
        return Damage.of(item, bareHand);
    }

    @Override
    public String toString() {
        return super.toString() + " " + Math.round(health * 10) / 10.0 + "/" + maxHealth + " hp";
    }
}
