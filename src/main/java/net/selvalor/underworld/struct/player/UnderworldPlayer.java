/*
 * Holds one player's saved Underworld progress, keyed by UUID for the save/load manager: level and
 * exp, wave spawner tier, kill count, essence, healing gem level, gear enchantments, ban start
 * time and unclaimed level rewards. Methods that act on the world look up the online Bukkit player
 * on every call through getPlayer. Warping checks the cooldown, the ban, an admin bypass and an
 * empty inventory, then either teleports and equips gear at once or hands off to a repeating warp
 * task. Exp gains go through updatePlayerExpAndLevel, which levels up recursively, fires a
 * level-up event and queues rewards that claimReward later hands out.
 */
package net.selvalor.underworld.struct.player;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import net.selvalor.crankedenchants.CrankedEnchantsAPI;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.InventoryUtils;
import net.selvalor.crankedutils.utils.PlayerUtils;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.TimeUtils;
import net.selvalor.storageutils.gson.annotations.JsonAdapter;
import net.selvalor.storageutils.struct.NewKeyToSave;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.eventmanager.calculator.EventCalculator;
import net.selvalor.underworld.eventmanager.manager.GlobalEventManager;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.struct.config.ConfigManager;
import net.selvalor.underworld.struct.events.UnderworldPlayerLevelUpEvent;
import net.selvalor.underworld.struct.items.HealingGemBuilder;
import net.selvalor.underworld.struct.levels.UnderworldLevel;
import net.selvalor.underworld.struct.levels.UnderworldLevelManager;
import net.selvalor.underworld.struct.typeadapters.UnderworldPlayerGearSerializer;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;
import net.selvalor.underworld.tasks.UnderworldWarpTask;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Getter
@Setter
public class UnderworldPlayer implements NewKeyToSave<UUID> {

    /**
     * 60 × 60 × 1000 = 3,600,000 ms, so a ban lasts one hour from banTime.
     */
    public static final long BAN_LENGTH_IN_MS = 60L * 60L * 1000L;

    /**
     * Kept private so the UUID is read and written only through getKey and setKey from
     * NewKeyToSave.
     */
    @Getter(AccessLevel.PRIVATE)
    @Setter(AccessLevel.PRIVATE)
    private UUID uuid;

    private int level;
    private double exp;
    private WaveSpawnerTier waveSpawnerTier;
    private int mobsKilled;
    private int essence;
    private int healingGemLevel;
    @JsonAdapter(UnderworldPlayerGearSerializer.class)
    private UnderworldPlayerGear gear;

    /**
     * Epoch millis when the current ban started. Zero puts the expiry far in the past, so the
     * player counts as not banned.
     */
    @Getter(AccessLevel.PRIVATE)
    @Setter(AccessLevel.PRIVATE)
    private long banTime;

    /**
     * Levels whose reward has been earned but not yet claimed. Any level absent from this set
     * counts as claimed, including levels never reached.
     */
    private Set<Integer> notClaimedRewards = new HashSet<>();

    /**
     * Essence is not set here and starts at the int default of zero.
     */
    public UnderworldPlayer(UUID uuid) {
        this.uuid = uuid;
        this.level = 1;
        this.exp = 0;
        this.waveSpawnerTier = WaveSpawnerTier.TIER_I;
        this.mobsKilled = 0;
        this.healingGemLevel = 0;
        this.gear = new UnderworldPlayerGear();
        resetBanTime();
    }

    /**
     * The checks run in this order: an active warp cooldown, then the ban, then the admin bypass.
     * A banned admin is still refused. Only non-admins need an empty inventory.
     */
    public void warpToTheUnderworld(Location warpLocation) {
        if (CooldownUtils.isCooldownActive(getPlayer(), UnderworldWarpCooldown.COOLDOWN_NAME)) {
            getPlayer().sendMessage(CC.translate("&c&lUnderworld &8➥ &7You already have an active teleportation request."));
            return;
        }

        if (isBannedFromUnderworld()) {
            getPlayer().sendMessage(CC.translate("&c&lUnderworld &8➥ &7You are &cbanned&7 from the Underworld for another &c" + getFormatedBanTimeLeft() + "&7."));
            return;
        }

        if (getPlayer().hasPermission("underworld.admin")) {
            getPlayer().sendMessage(CC.translate("&c&lUnderworld &8➥ &7You were warped instantly because you have the \"cranked.admin\" permission."));
            getPlayer().teleport(warpLocation);
            UnderworldPlugin.getInstance().getGlobalEventManager().sendAllEventsMessage(Collections.singletonList(getPlayer()));
            giveGear();
            return;
        }

        if (!InventoryUtils.isEmptyInventory(getPlayer())) {
            getPlayer().sendMessage(CC.translate("&c&lUnderworld &8➥ &7Pending teleportation request &ccancelled&7, You need an &cempty&7 inventory to warp to the underworld."));
            // Clears the warp cooldown so the player can request again right away after emptying
            // their inventory.
            CooldownUtils.removeCooldown(getPlayer(), UnderworldWarpCooldown.COOLDOWN_NAME);
            return;
        }

        UnderworldWarpTask task = new UnderworldWarpTask(getPlayer(), this, warpLocation);
        // Starts immediately and repeats every 20 ticks, which is one second at the normal server
        // rate.
        task.runTaskTimer(UnderworldPlugin.getInstance(), 0, 20L);
    }

    public int giveRandomAmountOfEssence() {
        // returns random amount
        int tierAmount = this.waveSpawnerTier.ordinal() + 1;
        // nextInt's upper bound is exclusive. Tier I (ordinal 0) rolls 5 to 7, and Tier III rolls
        // 15 to 23.
        double randomAmount = ThreadLocalRandom.current().nextInt(5 * tierAmount, 8 * tierAmount);

        GlobalEventManager globalEventManager = UnderworldPlugin.getInstance().getGlobalEventManager();
        if (globalEventManager.isActive(EventType.ESSENCE)) {
            randomAmount *= globalEventManager.getMultiplier(EventType.ESSENCE);
        }

        // The cast truncates after any multiplier. A roll of 7 with a 1.5 event multiplier gives
        // 10.5, which becomes 10.
        int finalAmount = (int) randomAmount;

        addEssence(finalAmount);

        return finalAmount;
    }

    /**
     * Uses the same tier roll, but scales it by the per-player extra essence from EventCalculator
     * instead of the global ESSENCE event check.
     */
    public int giveRandomAmountOfEssence(Player player) {
        // returns final amount of essence, including the player's extra essence multiplier
        int tierAmount = this.waveSpawnerTier.ordinal() + 1;
        double randomAmount = ThreadLocalRandom.current().nextInt(5 * tierAmount, 8 * tierAmount);

        randomAmount *= EventCalculator.getInstance().getExtraEssenceFor(player);

        int finalAmount = (int) randomAmount;

        addEssence(finalAmount);

        return finalAmount;
    }

    /*
        Gets a new healing gem builder with the current healing gem level
     */
    public HealingGemBuilder getHealingGem() {
        return new HealingGemBuilder(getHealingGemLevel());
    }

    public void addEssence(int amount) {
        this.essence += amount;
    }

    /**
     * Does not check the balance, so callers should confirm hasEnoughEssence first.
     */
    public void removeEssence(int amount) {
        this.essence -= amount;
    }

    public boolean hasEnoughEssence(int required) {
        return this.essence >= required;
    }

    /**
     * With 30 essence and 50 required this returns 20; it returns 0 once the balance covers the
     * requirement.
     */
    public int getMissingAmountOfEssence(int required) {
        if (hasEnoughEssence(required)) {
            return 0;
        } else {
            return required - this.essence;
        }
    }

    public void incrementHealingGemLevel() {
        this.healingGemLevel++;
    }

    /**
     * Bukkit returns null for a player who is not online. Most methods below dereference this
     * result, so they require the player to be online.
     */
    public Player getPlayer() {
        return Bukkit.getPlayer(this.uuid);
    }

    public boolean isBannedFromUnderworld() {
        // A ban started at time t lasts until t plus one hour. Half an hour in, getBanTimeLeftInMs
        // gives 1,800,000.
        return (this.banTime + BAN_LENGTH_IN_MS > System.currentTimeMillis());
    }

    private long getBanTimeLeftInMs() {
        return (this.banTime + BAN_LENGTH_IN_MS - System.currentTimeMillis());
    }

    public void resetBanTime() {
        this.banTime = 0;
    }

    public String getFormatedBanTimeLeft() {
        // Integer division drops leftover milliseconds before formatting, so 1,800,999 ms shows as
        // 1800 seconds.
        return TimeUtils.formatSeconds(getBanTimeLeftInMs() / 1000L);
    }

    public void updateBanTime() {
        this.banTime = System.currentTimeMillis();
    }

    public boolean isRewardClaimed(int level) {
        return !this.notClaimedRewards.contains(level);
    }

    public void addRewardToClaim(int rewardToClaim) {
        this.notClaimedRewards.add(rewardToClaim);
    }

    /**
     * Removes the level from the unclaimed set, gives each reward item to the online player, then
     * runs each reward command from the console with {player} replaced by the player's name.
     */
    public void claimReward(UnderworldLevel level) {

        this.notClaimedRewards.remove(level.getLevel());

        Player player = getPlayer();

        for (ItemStack itemStack : level.getReward().getItemsOnClaim()) {
            PlayerUtils.giveOrDropProtectedItem(player, itemStack, 10);
        }

        for (String command : level.getReward().getCommandsOnClaim()) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{player}", player.getName()));
        }

    }

    /**
     * Clears exactly the slots giveGear fills: slot 8 for the gem, slot 0 for the sword, and all
     * four armor slots. It then drops cached custom enchants, active effects and the player's
     * cached potions.
     */
    public void removeGear() {
        getPlayer().getInventory().setItem(8, null);
        getPlayer().getInventory().setItem(0, null);
        getPlayer().getInventory().setArmorContents(new ItemStack[]{null, null, null, null});
        CrankedEnchantsAPI.clearEnchantsFromCache(getPlayer());
        PotionEffectUtils.clearPlayerEffects(getPlayer());
        CrankedUtils.getInstance().getPotionManager().getCrankedPotionPlayer(getPlayer().getUniqueId()).getPotionCacheMap().clear();
    }

    public void giveGear() {
        giveSword();
        giveGem();
        giveArmor();
        // The blessing is delayed one tick. giveArmor also schedules its own blessing, so a call
        // here queues two.
        Bukkit.getScheduler().runTaskLater(UnderworldPlugin.getInstance(), () -> PotionEffectUtils.bless(getPlayer()), 1l);
    }

    public void giveGem() {
        getPlayer().getInventory().setItem(8, getHealingGem().build());
    }

    public void giveSword() {
        getPlayer().getInventory().setItem(0, getGear().getItem(getWaveSpawnerTier(), GearType.SWORD, Material.GOLD_SWORD).build());
    }

    public void giveArmor() {
        // Bukkit's armor array runs from feet to head: boots, leggings, chestplate, helmet. Each
        // piece is dyed for the current wave spawner tier.
        getPlayer().getInventory().setArmorContents(new ItemStack[]{
                getGear().getItem(getWaveSpawnerTier(), GearType.BOOTS, Material.LEATHER_BOOTS).build(),
                getGear().getItem(getWaveSpawnerTier(), GearType.LEGGINGS, Material.LEATHER_LEGGINGS).build(),
                getGear().getItem(getWaveSpawnerTier(), GearType.CHESTPLATE, Material.LEATHER_CHESTPLATE).build(),
                getGear().getItem(getWaveSpawnerTier(), GearType.HELMET, Material.LEATHER_HELMET).build()
        });
        // Has the enchant plugin re-read the newly set armor so its custom enchantments take
        // effect.
        CrankedEnchantsAPI.reprocEnchants(getPlayer());
        Bukkit.getScheduler().runTaskLater(UnderworldPlugin.getInstance(), () -> PotionEffectUtils.bless(getPlayer()), 1l);
    }

    public boolean isInUnderworld() {
        return getPlayer().getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME);
    }

    public void incrementLevel() {
        this.level++;
    }

    public int getNextLevel() {
        return this.level + 1;
    }

    public void addMobKill() {
        this.setMobsKilled(getMobsKilled() + 1);
    }

    public void updatePlayerExpAndLevel(UnderworldLevel level, double exp) {
        // Level 100 is a hard stop, and the configured max level is a second one. Exp gained at
        // either cap is discarded.
        if (getLevel() == 100) return;

        if (getLevel() == UnderworldPlugin.getInstance().getConfigManager().getConfig(ConfigManager.ConfigFile.SETTINGS).getInt("underworld.max-level")) return;

        // Get final total Exp
        double finalExp = getExp() + exp;

        // Get level requirements
        double requiredExp = level.getRequiredExp();

        // Exp too low, level does not up
        if (finalExp < requiredExp) {
            setExp(finalExp);
            return;
        }

        // New level
        setExp(0);
        // Exp resets to 0 before the level rises. Any overflow is carried separately through the
        // recursive call below.
        incrementLevel();

        // Call event
        UnderworldPlayerLevelUpEvent event = new UnderworldPlayerLevelUpEvent(this);
        Bukkit.getPluginManager().callEvent(event);

        // Reward
        UnderworldLevelManager underworldLevelManager = UnderworldPlugin.getInstance().getUnderworldLevelManager();
        // Looks up the level just reached, so the reward queued below belongs to the new level.
        UnderworldLevel underworldLevel = underworldLevelManager.getFromCache(getLevel());

        if (underworldLevel.hasReward()) {
            addRewardToClaim(getLevel());
        }

        // Check if more levels
        if (finalExp - requiredExp > 0) {
            UnderworldLevel nextUnderworldLevel = underworldLevelManager.getFromCache(getNextLevel());
            updatePlayerExpAndLevel(nextUnderworldLevel, finalExp - requiredExp);
        }
    }

    @Override
    public UUID getKey() {
        return this.uuid;
    }

    @Override
    public void setKey(UUID uuid) {
        this.uuid = uuid;
    }
}
