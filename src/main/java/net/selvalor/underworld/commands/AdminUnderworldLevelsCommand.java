/*
 * Admin command (/cul and its aliases) for Underworld levels, under the cranked.admin permission.
 * It can give level-skip items and reset ban time. It can attach item or command rewards to a
 * cached level, and it writes the max level into the SETTINGS config. It can also force a player's
 * level: that queues the skipped levels as unclaimed rewards, clears exp and fires
 * UnderworldPlayerLevelUpEvent so listeners react as to a normal level-up.
 */
package net.selvalor.underworld.commands;

import lombok.SneakyThrows;

import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.Optional;
import me.mattstudios.mf.annotations.Permission;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.annotations.WrongUsage;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PlayerUtils;
import net.selvalor.crankedutils.utils.items.ItemUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.inventories.players.UnderworldLevelsUI;
import net.selvalor.underworld.struct.config.ConfigManager;
import net.selvalor.underworld.struct.events.UnderworldPlayerLevelUpEvent;
import net.selvalor.underworld.struct.items.UnderworldLevelSkip;
import net.selvalor.underworld.struct.levels.UnderworldLevelManager;
import net.selvalor.underworld.struct.player.UnderworldPlayer;
import net.selvalor.underworld.struct.player.UnderworldPlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Command("cul")
@Alias({"uwl", "uwlevels", "uwlevel", "uwl"})

public class AdminUnderworldLevelsCommand extends CommandBase {


    private final UnderworldLevelManager underworldLevelManager;
    private final UnderworldPlayerManager underworldPlayerManager;
    private final ConfigManager configManager;

    public AdminUnderworldLevelsCommand(final UnderworldPlugin plugin) {
         this.underworldLevelManager = plugin.getUnderworldLevelManager();
         this.underworldPlayerManager = plugin.getUnderworldPlayerManager();
         this.configManager = plugin.getConfigManager();
    }

    @Default
    @Permission("cranked.admin")
    public void onCommand(CommandSender sender) {
    }

    @SubCommand("resetban")
    @Permission("cranked.admin")
    @WrongUsage("&c/uwlevel resetban <player>")
    public void resetBanCommand(CommandSender sender, Player player) {
        // Goes through getOrCreate, so it also works for a player with no stored record.
        this.underworldPlayerManager.getOrCreate(player).resetBanTime();
    }

    @SubCommand("additem")
    @Permission("cranked.admin")
    @WrongUsage("&c/uwlevel additem <level>")
    public void onLevelItemCreateCommand(Player player, Integer level) {
        // Player-only subcommand; an empty hand is rejected with a message before any reward is
        // touched.
        if (ItemUtils.isAirOrNull(player.getItemInHand())) {
            player.sendMessage(CC.Red + "You need an item in your hand to execute this command");
            return;
        }
        // The held item is cloned, so later changes to the stack in hand do not alter the stored
        // reward. The level must already be in the level manager's cache.
        this.underworldLevelManager.getFromCache(level).getReward().addItemOnClaim(player.getItemInHand().clone());
    }

    @SubCommand("levelskip")
    @Permission("cranked.admin")
    @WrongUsage("&c/uwlevel levelskip <amount> [player]")
    public void onLevelSkipItemCommand(CommandSender sender, Integer amount, @Optional Player player) {
        // Gives to the named player if one was given, otherwise to the sender if the sender is a
        // player. From the console with no player named, nothing happens.
        if (player != null) {
            PlayerUtils.giveOrDropProtectedItem(player, UnderworldLevelSkip.getItem(amount), 10);
            return;
        }
        if (sender instanceof Player) {
            Player p = (Player) sender;
            PlayerUtils.giveOrDropProtectedItem(p, UnderworldLevelSkip.getItem(amount), 10);
        }
    }

    @SubCommand("addcommand")
    @Permission("cranked.admin")
    @WrongUsage("&c/uwlevel addcommand <level> <command with \"-\"> <name>")
    public void onLevelCommandCreateCommand(Player player, Integer level, String command, String[] name) {
        // The command arrives as a single argument, so dashes stand in for spaces. For example,
        // "say-hello-world" is stored as "say hello world". All remaining arguments are joined
        // with spaces to form the name.
        command = command.replace("-", " ");
        this.underworldLevelManager.getFromCache(level).getReward().addCommandOnClaim(command, String.join(" ", name));
    }

    @SubCommand("levelgui")
    @Permission("cranked.admin")
    public void onLevelGuiOpenCommand(Player player) {
        UnderworldLevelsUI underworldLevelsUI = new UnderworldLevelsUI(player);
        underworldLevelsUI.getLevelsUI().open(player);
    }

    @SubCommand("setlevel")
    @Permission("cranked.admin")
    @WrongUsage("&c/uwlevel setlevel <player> <level>")
    public void onSetLevelCommand(Player sender, Player player, Integer level) {
        // Uses getFromCache rather than getOrCreate, so the target must already be loaded in the
        // player manager.
        UnderworldPlayer underworldPlayer = this.underworldPlayerManager.getFromCache(player.getUniqueId());

        // Queues every level from the current one up to and including the target as unclaimed. For
        // example, going from 3 to 5 adds 3, 4 and 5. If the target is below the current level the
        // loop adds nothing, but setLevel below still lowers the level.
        for (int i = underworldPlayer.getLevel(); i <= level; i++) {
            underworldPlayer.getNotClaimedRewards().add(i);
        }
        underworldPlayer.setLevel(level);
        // Exp restarts at zero in the new level.
        underworldPlayer.setExp(0.0D);

        // Fired once per command, however many levels were skipped.
        UnderworldPlayerLevelUpEvent underworldPlayerLevelUpEvent = new UnderworldPlayerLevelUpEvent(underworldPlayer);
        Bukkit.getPluginManager().callEvent(underworldPlayerLevelUpEvent);
    }

    // @SneakyThrows lets an IOException from save escape unchecked instead of being declared.
    @SneakyThrows
    @SubCommand("setmaxlevel")
    @Permission("cranked.admin")
    @WrongUsage("&c/uwlevel setmaxlevel <level>")
    public void onSetMaxLevelCommand(Player player, Integer level) {
        // Sets the value in memory, then writes the whole SETTINGS config to the path given by
        // getFileName.
        this.configManager.getConfig(ConfigManager.ConfigFile.SETTINGS).set("underworld.max-level", level);
        this.configManager.getConfig(ConfigManager.ConfigFile.SETTINGS).save(ConfigManager.ConfigFile.SETTINGS.getFileName());
        player.sendMessage(CC.translate("&c&l(!) &cSet new max level to " + level));
    }
}
