/*
 * Admin command (/cus and its aliases) for wave spawners. It can hand out the placer item and open
 * the settings UI for a spawner. It can also print a spawner's state, remove it, or reset every
 * spawner. The edit, remove and debug subcommands pick a spawner from the block the player is
 * looking at. That block's location is used as the key into WaveSpawnerManager, and nothing
 * happens when no spawner is stored there.
 */
package net.selvalor.underworld.commands;

import java.util.Set;

import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.Optional;
import me.mattstudios.mf.annotations.Permission;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PlayerUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.inventories.wavespawner.WaveSpawnerSettingsUI;
import net.selvalor.underworld.struct.items.WaveSpawnerItem;
import net.selvalor.underworld.struct.wavespawner.WaveSpawner;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerManager;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Command("cus")
@Alias({"cws", "uwspawners", "uws"})

public class AdminWaveSpawnerCommand extends CommandBase {

    private final WaveSpawnerManager waveSpawnerManager;

    public AdminWaveSpawnerCommand(final UnderworldPlugin plugin) {
        this.waveSpawnerManager = plugin.getWaveSpawnerManager();
    }

    // Unlike the subcommands, the default handler has no @Permission and does nothing.
    @Default
    public void onCommand(CommandSender sender) {
    }

    @SubCommand("item")
    @Permission("cranked.admin")
    public void onWaveSpawnerPlacerCommand(CommandSender sender, @Optional Player player) {
        // Same target rule as the level-skip command: the named player, otherwise the sender if
        // the sender is a player, otherwise nobody.
        if (player != null) {
            PlayerUtils.giveOrDropProtectedItem(player, WaveSpawnerItem.getWaveSpawnerItem(), 10);
            return;
        }
        if (sender instanceof Player) {
            Player p = (Player) sender;
            PlayerUtils.giveOrDropProtectedItem(p, WaveSpawnerItem.getWaveSpawnerItem(), 10);
        }
    }

    @SubCommand("edit")
    @Permission("cranked.admin")
    public void onWaveSpawnerEditCommand(Player player) {
        // Takes the first non-air block within 5 blocks (a null transparent set means only air is
        // looked through). Its block location must equal the stored spawner key exactly for the
        // lookup to match.
        Location location = player.getTargetBlock((Set) null, 5).getLocation();
        // Gives no feedback when the targeted block is not a spawner.
        if (!this.waveSpawnerManager.containsKey(location))
            return;
        WaveSpawner waveSpawner = this.waveSpawnerManager.getFromCache(location);

        WaveSpawnerSettingsUI waveSpawnerSettingsUI = new WaveSpawnerSettingsUI(player, location, waveSpawner);
        waveSpawnerSettingsUI.getWaveSpawnerInventory().open(player);
    }

    @SubCommand("clearall")
    @Permission("cranked.admin")
    public void clearWaveSpawnerDataCommand(Player player) {
        // Resets each spawner's state but keeps it registered, unlike remove, which takes one out
        // of the manager.
        for (WaveSpawner waveSpawner : this.waveSpawnerManager.getCacheValues()) {
            waveSpawner.resetSpawner();
        }
        player.sendMessage(CC.translate("&c&lUnderworld &8" + Arrow.arrow() + " &7Successfully reset all wave spawners."));
    }

    @SubCommand("remove")
    @Permission("cranked.admin")
    public void onWaveSpawnerRemoveCommand(Player player) {
        Location location = player.getTargetBlock((Set) null, 5).getLocation();
        if (!this.waveSpawnerManager.containsKey(location))
            return;
       // The containsKey check above means removeWaveSpawner is only reached for a known location.
       this.waveSpawnerManager.removeWaveSpawner(location);
    }

    @SubCommand("debug")
    @Permission("cranked.admin")
    public void debug(Player player) {
        Location location = player.getTargetBlock((Set) null, 5).getLocation();
        if (!this.waveSpawnerManager.containsKey(location))
            return;
        WaveSpawner waveSpawner = this.waveSpawnerManager.getFromCache(location);

        // Writes the spawner's toString to standard output, which shows in the server console
        // rather than to the player.
        System.out.println(waveSpawner);
    }
}
