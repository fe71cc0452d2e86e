/*
 * Runs a warmup countdown, scheduled repeatedly, that warps a player to a target location. The
 * constructor snapshots the player's position, sets five remaining steps, sends a notice and
 * registers a warp cooldown. Each run cancels if the player changed world or moved more than half
 * a block, and otherwise decrements; once the count is at zero it requires an empty inventory,
 * then teleports, disables flight, gives gear and sends event messages. Each failed check removes
 * the cooldown, and every path except a decrement cancels the task.
 */
package net.selvalor.underworld.tasks;

import java.util.Collections;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CooldownUtils;
import net.selvalor.crankedutils.utils.InventoryUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.player.UnderworldPlayer;
import net.selvalor.underworld.struct.player.UnderworldWarpCooldown;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class UnderworldWarpTask extends BukkitRunnable {

    private final Player player;
    private final UnderworldPlayer underworldPlayer;
    private final Location location;
    /**
     * The teleport happens on the run that finds this already at zero, so starting from 5 the
     * sixth run warps, after runs one to five count it down from 5 to 0.
     */
    private int teleportWarmupTime;
    private final Location playerLocation;

    public UnderworldWarpTask(Player player, UnderworldPlayer underworldPlayer, Location location) {
        this.player = player;
        this.underworldPlayer = underworldPlayer;
        this.location = location;
        this.teleportWarmupTime = 5;
        this.playerLocation = player.getLocation();
        this.player.sendMessage(CC.translate("&c&lUnderworld &8➥ &7Warping you in &c5s&7, do not move..."));
        CooldownUtils.registerCooldown(this.player, new UnderworldWarpCooldown());
    }

    @Override
    public void run() {
        // World is compared first because Bukkit's Location.distance throws for locations in
        // different worlds; this path cancels without sending a message.
        if (!playerLocation.getWorld().getName().equals(player.getLocation().getWorld().getName())) {
            //Player changed WORLD.
            CooldownUtils.removeCooldown(player, UnderworldWarpCooldown.COOLDOWN_NAME);
            cancel();
            return;
        }

        // Movement is measured from the constructor snapshot, not from the previous run, so small
        // steps add up toward the half-block limit.
        if (playerLocation.distance(player.getLocation()) > .5) {
            player.sendMessage(CC.translate("&c&lUnderworld &8➥ &7Pending teleportation request &ccancelled&7."));
            CooldownUtils.removeCooldown(player, UnderworldWarpCooldown.COOLDOWN_NAME);
            cancel();
            return;
        }
        if (teleportWarmupTime <= 0) {
            if (!InventoryUtils.isEmptyInventory(player)) {
                player.sendMessage(CC.translate("&c&lUnderworld &8➥ &7Pending teleportation request &ccancelled&7, You need an &cempty&7 inventory to warp to the underworld."));
                CooldownUtils.removeCooldown(player, UnderworldWarpCooldown.COOLDOWN_NAME);
                cancel();
                return;
            }
            player.teleport(location);
            player.sendMessage(CC.translate("&c&lUnderworld &8➥ &7Warping you to the &cUnderworld&7."));

            player.setFlying(false);
            player.setAllowFlight(false);

            underworldPlayer.giveGear();
            UnderworldPlugin.getInstance().getGlobalEventManager().sendAllEventsMessage(Collections.singletonList(player));
            cancel();
            //Disable flight again a second later, in case it was turned back on after the teleport.
            Bukkit.getScheduler().runTaskLater(UnderworldPlugin.getInstance(), () -> {
               player.setFlying(false);
               player.setAllowFlight(false);
            }, 20L);
            return;
        }
        decrementTime();
    }

    private void decrementTime() {
        teleportWarmupTime--;
    }
}
