/*
 * Admin command (/cue and its aliases) that changes a player's essence balance. The add, remove
 * and reset subcommands each need the cranked.admin permission. Each one fetches or creates the
 * target's UnderworldPlayer through the player manager and then changes the balance on it; the
 * level manager is stored but not used by these subcommands.
 */
package net.selvalor.underworld.commands;

import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.Permission;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.annotations.WrongUsage;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.levels.UnderworldLevelManager;
import net.selvalor.underworld.struct.player.UnderworldPlayer;
import net.selvalor.underworld.struct.player.UnderworldPlayerManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command name and aliases under which the framework registers this class.
 */
@Command("cue")
@Alias({"essence", "cessence", "aessence", "uwe"})

public class AdminUnderworldEssenceCommand extends CommandBase {

    private final UnderworldLevelManager underworldLevelManager;
    private final UnderworldPlayerManager underworldPlayerManager;

    public AdminUnderworldEssenceCommand(final UnderworldPlugin plugin) {
        this.underworldLevelManager = plugin.getUnderworldLevelManager();
        this.underworldPlayerManager = plugin.getUnderworldPlayerManager();
    }

    // Bare /cue with no subcommand does nothing, not even sending a usage message.
    @Default
    @Permission("cranked.admin")
    public void onCommand(CommandSender sender) {
    }

    @SubCommand("add")
    @Permission("cranked.admin")
    @WrongUsage("&c/essence add <amount> <player>")
    public void onAddEssence(CommandSender sender, Integer amount, Player player) {
        // getOrCreate means a player with no record gets one here. The amount is passed on
        // unchecked, so a negative or zero value goes straight to addEssence.
        UnderworldPlayer underworldPlayer = this.underworldPlayerManager.getOrCreate(player);
        underworldPlayer.addEssence(amount);
    }

    @SubCommand("remove")
    @Permission("cranked.admin")
    @WrongUsage("&c/essence remove <amount> <player>")
    public void onRemoveEssence(CommandSender sender, Integer amount, Player player) {
        UnderworldPlayer underworldPlayer = this.underworldPlayerManager.getOrCreate(player);
        // Same lookup as add. Whether the balance can go below zero is up to removeEssence.
        underworldPlayer.removeEssence(amount);
    }

    @SubCommand("reset")
    @Permission("cranked.admin")
    @WrongUsage("&c/essence reset <player>")
    public void onResetEssence(CommandSender sender, Player player) {
        UnderworldPlayer underworldPlayer = this.underworldPlayerManager.getOrCreate(player);
        // Sets the balance straight to zero instead of removing the current amount.
        underworldPlayer.setEssence(0);
    }


}
