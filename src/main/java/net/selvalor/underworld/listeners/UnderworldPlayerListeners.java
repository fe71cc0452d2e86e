/*
 * Enforces the underworld world's player rules and runs the Draculas Lifesteal healing gem. Most
 * handlers first compare the player's world name with UnderworldPlugin.UNDERWORLD_WORLD_NAME and
 * return if it differs, and most restrictions also skip holders of "cranked.admin". The gem has
 * two uses, a right click and hitting an underworld boss, and both share one cooldown. That
 * cooldown is registered through CooldownUtils and mirrored to Lunar Client with a matching
 * packet. Player records come from UnderworldPlayerManager, which these handlers use to create
 * players, remove or give gear, update ban time and set the wave spawner tier on level up.
 */
package net.selvalor.underworld.listeners;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.lunarclient.bukkitapi.nethandler.client.LCPacketCooldown;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selvalor.bosses.BossPlugin;
import net.selvalor.bosses.struct.Boss;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.PotionEffectUtils;
import net.selvalor.crankedutils.utils.items.ItemUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.config.ConfigManager;
import net.selvalor.underworld.struct.events.UnderworldPlayerLevelUpEvent;
import net.selvalor.underworld.struct.items.HealingGemBuilder;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;
import net.selvalor.underworld.struct.player.HealingGemCooldown;
import net.selvalor.underworld.struct.player.UnderworldPlayerManager;
import net.selvalor.underworld.utils.UnderworldUtils;
import net.selvalor.underworld.utils.WaveSpawnerUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

import xyz.xenondevs.particle.ParticleBuilder;
import xyz.xenondevs.particle.ParticleEffect;

public class UnderworldPlayerListeners implements Listener {

    /**
     * Shared player cache; handlers call getOrCreate on it, so a record exists for any player they
     * touch.
     */
    private final UnderworldPlayerManager underworldPlayerManager;
    /**
     * Source of the settings file holding the underworld command whitelist and blacklist.
     */
    private final ConfigManager config;

    public UnderworldPlayerListeners(UnderworldPlugin plugin){
        this.underworldPlayerManager = plugin.getUnderworldPlayerManager();
        this.config = plugin.getConfigManager();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        // A player already in the cache keeps the existing record; only uncached players get one
        // created here.
        if(underworldPlayerManager.getCacheKeys().contains(event.getPlayer().getUniqueId())) return;
        underworldPlayerManager.getOrCreate(event.getPlayer());
    }

    @EventHandler
    public void onPlayerInteractWithHealingGem(PlayerInteractEvent event){
        if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if(!event.getPlayer().getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) return;
        Player player = event.getPlayer();
        if(!UnderworldUtils.isHealingGem(player.getItemInHand())) return;
        // The click is cancelled before the cooldown check, so the gem's own right click is
        // suppressed even while it is on cooldown.
        event.setCancelled(true);
        if(CooldownUtils.isCooldownActive(player, HealingGemCooldown.COOLDOWN_NAME)){
            player.sendMessage(
                    CC.translate("&c&lUnderworld &8➥ &7Your &cDraculas Lifesteal &7is on cooldown for another &c"
                    +   CooldownUtils.getFormattedCooldown(player, HealingGemCooldown.COOLDOWN_NAME)+ "&7.")
            );
            return;
        }
        // Heal amount and cooldown are read from the held item, so each gem item carries its own
        // values.
        HealingGemBuilder healingGemBuilder = new HealingGemBuilder(player.getItemInHand());
        CrankedUtils.getInstance().getDamageHandler().healEntity(player, healingGemBuilder.getHealAmount(), "HealingGem");
        player.getWorld().playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 1,1);
        player.sendMessage(CC.translate("&c&lUnderworld &8➥ &7Your &cDraculas Lifesteal &7has " +
                "&c"+ "healed" + " &7you by &c" + healingGemBuilder.getHealAmount() + " ❤"));
        new ParticleBuilder(ParticleEffect.HEART, player.getLocation().add(0,1.5,0)).setAmount(200).setSpeed(0.1f).display(player);
        // The cooldown is registered only after a successful heal, so a blocked click never
        // restarts it.
        CooldownUtils.registerCooldown(player, new HealingGemCooldown(healingGemBuilder.getCooldown()));
        // The cooldown is in seconds and the Lunar packet takes milliseconds, so a 30 second
        // cooldown is sent as 30000.
        LunarClientAPI.getInstance().sendPacket(player,
                new LCPacketCooldown("draculaslifesteal", TimeUnit.SECONDS.toMillis(healingGemBuilder.getCooldown()), Material.SKULL_ITEM.getId())
        );
    }

    @EventHandler
    public void onPlayerAttackMobWithHealingGem(EntityDamageByEntityEvent event){
        if(event.getEntity() instanceof Player && !(event.getEntity() instanceof LivingEntity)) return;
        if(!(event.getDamager() instanceof Player)) return;
        Player player = (Player) event.getDamager();
        if(!player.getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) return;
        // Only entities the boss manager knows as an UnderworldBoss go on to be hit by the gem.
        Boss boss = BossPlugin.getInstance().getBossManager().getBoss(event.getEntity());
        if(boss == null) return;
        if(!(boss instanceof UnderworldBoss)) return;
        if(!UnderworldUtils.isHealingGem(player.getItemInHand())) return;
        // This path shares the cooldown name with the right-click path, so using either one blocks
        // both.
        if(CooldownUtils.isCooldownActive(player, HealingGemCooldown.COOLDOWN_NAME)){
            player.sendMessage(
                    CC.translate("&c&lUnderworld &8➥ &7Your &cDraculas Lifesteal &7is on cooldown for another &c"
                            +   CooldownUtils.getFormattedCooldown(player, HealingGemCooldown.COOLDOWN_NAME)+ "&7.")
            );
            return;
        }
        HealingGemBuilder healingGemBuilder = new HealingGemBuilder(player.getItemInHand());
        // The right shift halves the gem's heal amount with integer rounding down, so a heal
        // amount of 7 gives 3.
        CrankedUtils.getInstance().getDamageHandler().healEntity(player, healingGemBuilder.getHealAmount() >> 1, "HealingGem");
        LivingEntity bossEntity = (LivingEntity) event.getEntity();
        // The damage is half the boss's maximum health, not its current health; a boss with 400
        // max health takes 200 per use.
        CrankedUtils.getInstance().getDamageHandler().damage(bossEntity, boss.getMaxHealth() / 2.0, "DraculaLifesteal");
        // The name and health display are refreshed only when the boss survived the lifesteal hit.
        if(!bossEntity.isDead()){
            boss.updateBossDisplayNameAndHealthDisplay(bossEntity);
        }
        player.getWorld().playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 1,1);
        player.sendMessage(CC.translate("&c&lUnderworld &8➥ &7Your &cDraculas Lifesteal &7has sucked" +
                " &chalf &7of your opponents health and healed you slightly"));
        new ParticleBuilder(ParticleEffect.HEART, player.getLocation().add(0,1.5,0)).setAmount(200).setSpeed(0.1f).display(player);
        CooldownUtils.registerCooldown(player, new HealingGemCooldown(healingGemBuilder.getCooldown()));
        LunarClientAPI.getInstance().sendPacket(player,
                new LCPacketCooldown("draculaslifesteal", TimeUnit.SECONDS.toMillis(healingGemBuilder.getCooldown()), Material.SKULL_ITEM.getId())
        );
    }

    @EventHandler
    public void onPlayerChangeWorld(PlayerChangedWorldEvent event){
        // Runs only when the player leaves the underworld; gear and potion effects are stripped on
        // the way out.
        if(!event.getFrom().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) return;
        underworldPlayerManager.getOrCreate(event.getPlayer()).removeGear();
        PotionEffectUtils.clearPlayerEffects(event.getPlayer());
    }

    /**
     * LOWEST priority makes this run before the default-priority handlers in this class, so they
     * see the cancellation it sets.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerInteractWithArmorInHand(PlayerInteractEvent event){
        if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if(!event.getPlayer().getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) return;
        Player player = event.getPlayer();
        if(player.hasPermission("cranked.admin")) return;
        // Right-clicking armor in the hand is cancelled, so it cannot be equipped that way.
        if(ItemUtils.isArmor(player.getItemInHand())){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onCommandInUnderworld(PlayerCommandPreprocessEvent event){
        if(!event.getPlayer().getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) return;
        Player player = event.getPlayer();
        if(player.hasPermission("cranked.admin")) return;
        // Every slash is removed and only the command's name is compared, so "/spawn 2" is
        // compared as "spawn".
        String command = event.getMessage().replace("/", "").split(" ")[0];
        // Both lists are read from the settings file on each command, so edits to the loaded
        // config apply without re-registering the listener.
        List<String> whitelistedCommands = config.getConfig(ConfigManager.ConfigFile.SETTINGS)
                .getConfigurationSection("underworld").getStringList("whitelisted-commands");
        List<String> blacklistedCommands = config.getConfig(ConfigManager.ConfigFile.SETTINGS)
                .getConfigurationSection("underworld").getStringList("blacklisted-commands");

        // The blacklist is checked first, so it wins over any whitelist entry.
        if (blacklistedCommands.stream().anyMatch(command::equals)) {
            event.setCancelled(true);
            player.sendMessage(CC.translate("&c&lUnderworld &8➥ &7That command is &cnot &7allowed while in the underworld."));
            return;
        }

        // An entry "spawn" allows "spawn" and "spawn 2", not "spawnpoint". Anything else is
        // cancelled.
        if (whitelistedCommands.stream().anyMatch(command::equals)) return;
        event.setCancelled(true);
        player.sendMessage(CC.translate("&c&lUnderworld &8➥ &7That command is &cnot &7allowed while in the underworld."));
    }

    @EventHandler
    public void onClickArmorAndSwordInUnderworld(InventoryClickEvent event){
        // The clicker is cast to Player with no check, so any human entity clicking here is
        // treated as a player.
        Player player = (Player) event.getWhoClicked();
        if(!player.getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) return;
        if(player.hasPermission("cranked.admin")) return;
        // Armor slots are locked outright for non-admins.
        if(event.getSlotType() == InventoryType.SlotType.ARMOR){
            event.setCancelled(true);
            return;
        }

        if(event.getSlotType() == InventoryType.SlotType.QUICKBAR){
            // Hotbar slots 0 and 8 cannot be clicked directly.
            if(event.getSlot() == 0 || event.getSlot() == 8){
                event.setCancelled(true);
                return;
            }
        }

        // A number-key swap into or out of hotbar slot 0 or 8 is also blocked, which would
        // otherwise bypass the slot check above.
        if(event.getAction() == InventoryAction.HOTBAR_SWAP){
            if(event.getHotbarButton() == 0 || event.getHotbarButton() == 8){
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onDropItemInUnderworld(PlayerDropItemEvent event){
        if(!event.getPlayer().getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) return;
        if(event.getPlayer().hasPermission("cranked.admin")) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onPlayerDeathUpdateUnderworldBanTime(PlayerDeathEvent event){
        if (!event.getEntity().getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) return;
        // Drops are cleared, so nothing is left in the underworld on death, and the player's ban
        // time is then updated.
        event.getDrops().clear();
        underworldPlayerManager.getOrCreate(event.getEntity()).updateBanTime();
    }

    @EventHandler
    public void onPlayerLevelUp(UnderworldPlayerLevelUpEvent event){
        // The wave spawner tier is recomputed from the new level even when the player is outside
        // the underworld.
        event.getUnderworldPlayer().setWaveSpawnerTier(WaveSpawnerUtils.getTierFromLevel(event.getUnderworldPlayer().getLevel()));
        // Gear, blessing, message and sound apply only while the player is in the underworld.
        if(!event.getUnderworldPlayer().isInUnderworld()) return;
        Player player = event.getUnderworldPlayer().getPlayer();
        event.getUnderworldPlayer().giveGear();
        PotionEffectUtils.bless(player);
        player.sendMessage(CC.translate("&4&lUnderworld &8" + Arrow.arrow() + "&7 You have leveled up! You are now &clevel " + event.getUnderworldPlayer().getLevel()));
        player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 2,2);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoinBless(PlayerJoinEvent event){
        // The world check and blessing run one tick after the join, at HIGHEST priority, so they
        // use the world the player is in once the join has been handled.
        Bukkit.getScheduler().runTaskLater(UnderworldPlugin.getInstance(), () -> {
            if(!event.getPlayer().getWorld().getName().equals(UnderworldPlugin.UNDERWORLD_WORLD_NAME)) return;
            PotionEffectUtils.bless(event.getPlayer());
        }, 1L);
    }

}
