/*
 * Handles the /underworld command and its aliases through the annotation-based command framework.
 * The default form opens the underworld menu for a player. The subcommands reload configuration,
 * hand out treasure bags and booster items, start or delete global events, and list active events.
 * Each subcommand reaches its managers through the plugin passed to the constructor. The two
 * booster subcommands share convertToSeconds to turn a short duration string into seconds, and
 * they reject a zero result before any item is built.
 */
package net.selvalor.underworld.commands;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Completion;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.Optional;
import me.mattstudios.mf.annotations.Permission;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.annotations.WrongUsage;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.eventmanager.item.GlobalBoosterBuilder;
import net.selvalor.underworld.eventmanager.item.PersonalBoosterBuilder;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.eventmanager.struct.GlobalUnderworldEvent;
import net.selvalor.underworld.inventories.players.UnderworldUI;
import net.selvalor.underworld.struct.items.TreasureItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Command("underworld")
@Alias({"uw", "underw", "worldunder", "expedition", "expeditions"})
public class UnderworldCommand extends CommandBase {
    private static DecimalFormat format = new DecimalFormat("##.00");
    private final UnderworldPlugin plugin;

    public UnderworldCommand(UnderworldPlugin plugin) {
        this.plugin = plugin;
    }

    @Default
    public void defaultCommand(Player player) {
        UnderworldUI underworldUI = new UnderworldUI(player);
        underworldUI.getUnderworldInventory().open(player);

        // Player.playSound is heard only by this player; volume and pitch are both 2.
        player.playSound(player.getLocation(), Sound.CHEST_OPEN, 2, 2);

    }

    @SubCommand("reload")
    @Permission("cranked.admin")
    public void reloadCommand(CommandSender sender) {
        sender.sendMessage(CC.translate("&aReloading the shit... be patient..."));

        // Config files are reloaded first, then gear prices and types, then warp locations; the
        // two messages around these steps tell the sender when the work starts and ends.
        plugin.getConfigManager().reloadFiles();
        plugin.getUnderworldGearManager().reloadPricesAndTypes();
        plugin.updateUnderworldWarpLocations();

        sender.sendMessage(CC.translate("&aReloaded"));
    }

    @SubCommand("treasurebag")
    @Permission("cranked.admin")
    public void treasureBagCommand(Player sender, @Completion("#players") Player player,  @Completion("#range:1-6") @Optional Integer tier){
        // Without a tier argument the bag is tier 1; the completion hint only suggests tiers 1 to
        // 6.
        if(tier == null){
            tier = 1;
        }

        TreasureItemBuilder treasureItemBuilder = new TreasureItemBuilder(tier);
        // The bag goes to the target player's inventory, not the sender's, and both of them get a
        // message; addItem does not place any part that does not fit.
        player.getInventory().addItem(treasureItemBuilder.build());
        sender.sendMessage(CC.translate("&aGiven treasure bag to " + player.getName()));
        player.sendMessage(CC.translate("&aReceived treasure bag from " + sender.getName()));
    }

    @SubCommand("event")
    @Permission("cranked.admin")
    public void eventCommand(CommandSender commandSender,  @Completion("#enum") EventType eventType, @Optional Double multiplier){
        // An event type the framework could not resolve arrives as null and gets the wrong-usage
        // message.
        if(eventType == null){
            sendMessage("cmd.wrong.usage", commandSender);
            return;
        }

        if(multiplier == null){
            // A missing multiplier defaults to 1.01.
            multiplier = 1.01;
        }

        // The event is started before the announcement goes to a snapshot list of every online
        // player, with the sender's name given as its source.
        GlobalUnderworldEvent underworldEvent = new GlobalUnderworldEvent(eventType, multiplier);
        underworldEvent.start();
        plugin.getGlobalEventManager().sendNewEventMessage(underworldEvent, new ArrayList<>(Bukkit.getOnlinePlayers()), commandSender.getName());
    }

    @SubCommand("gbooster")
    @Permission("cranked.admin")
    @WrongUsage("&c/uw gbooster <player> <event> <multiplier> [duration]")
    public void gboosterCommand(CommandSender commandSender, @Completion("#players") Player player, @Completion("#enum") EventType eventType, Double multiplier, @Optional String duration){
        // The default "1h" becomes 3600 seconds in convertToSeconds.
        if(duration == null){
            duration = "1h";
        }

        int secondsOfDuration = convertToSeconds(duration);
        // A zero duration is rejected the same way as a missing event type, so no item is given;
        // it comes from an unknown unit such as "5x" or from a literal "0h".
        if (eventType == null || secondsOfDuration == 0) {
            sendMessage("cmd.wrong.usage", commandSender);
            return;
        }
        // The command only creates the booster item; it does not start an event itself.
        GlobalBoosterBuilder globalBoosterBuilder = new GlobalBoosterBuilder(player, eventType, multiplier, secondsOfDuration);
        player.getInventory().addItem(globalBoosterBuilder.build());
    }

    @SubCommand("pbooster")
    @Permission("cranked.admin")
    @WrongUsage("&c/uw pbooster <player> <event> <multiplier> [duration]")
    public void pboosterCommand(CommandSender commandSender, @Completion("#players") Player player, @Completion("#enum") EventType eventType, Double multiplier, @Optional String duration){
        // Same flow as gbooster, but a personal booster item is built; the default again gives
        // 3600 seconds.
        if(duration == null){
            duration = "1h";
        }

        int secondsOfDuration = convertToSeconds(duration);
        if (eventType == null || secondsOfDuration == 0) {
            sendMessage("cmd.wrong.usage", commandSender);
            return;
        }
        PersonalBoosterBuilder personalBoosterBuilder = new PersonalBoosterBuilder(player, eventType, multiplier, secondsOfDuration);
        player.getInventory().addItem(personalBoosterBuilder.build());
    }

    @SubCommand("deleteevent")
    @Permission("cranked.admin")
    public void deleteEventCommand(CommandSender commandSender, @Completion("#enum") EventType eventType){
        if(eventType == null){
            sendMessage("cmd.wrong.usage", commandSender);
            return;
        }

        // Matches are gathered first and removed in a second loop, so removeEvent is never called
        // while getActiveEvents is being iterated. Every active event of the type is removed, and
        // if none match nothing happens and no message is sent.
        List<GlobalUnderworldEvent> eventsToRemove = new ArrayList<>();
        for(GlobalUnderworldEvent globalUnderworldEvent : plugin.getGlobalEventManager().getActiveEvents()){
            if(globalUnderworldEvent.getEventType() == eventType){
                eventsToRemove.add(globalUnderworldEvent);
            }
        }

        for(GlobalUnderworldEvent underworldEvent : eventsToRemove){
            plugin.getGlobalEventManager().removeEvent(underworldEvent);
        }
    }



    @SubCommand("events")
    public void eventsCommand(CommandSender commandSender){
        // No permission is needed; a player sees the global event list plus their own active
        // personal events.
        if(commandSender instanceof Player){
            Player sender = (Player) commandSender;

            plugin.getGlobalEventManager().sendAllEventsMessage(Collections.singletonList(sender));
            if(plugin.getPlayerEventManager().hasAnyEventActive(sender)){
                plugin.getPlayerEventManager().remindActiveEvents(sender);
            }
        } else {
            // From the console the global list goes to every online player, and each player with
            // an active personal event is reminded of it.
            List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
            plugin.getGlobalEventManager().sendAllEventsMessage(players);
            for(Player player : players){
                if(plugin.getPlayerEventManager().hasAnyEventActive(player)){
                    plugin.getPlayerEventManager().remindActiveEvents(player);
                }
            }
        }
    }

    // Parses durations such as "30s", "5m", "1h" or "2d"; an unknown unit yields 0
    private int convertToSeconds(String duration){
        // For example "90m" gives value 90 and unit 'm', so 5400 seconds. The last character is
        // always read as the unit, and the rest must parse as an integer, otherwise parseInt
        // throws NumberFormatException; an empty string makes substring throw.
        int seconds = 0;
        int value = Integer.parseInt(duration.substring(0, duration.length() - 1));
        char unit = duration.charAt(duration.length() - 1);

        switch (unit) {
            case 's':
                seconds = value;
                break;
            case 'm':
                seconds = value * 60;
                break;
            case 'h':
                seconds = value * 3600;
                break;
            case 'd':
                seconds = value * 86400;
                break;
            default:
                // The message goes to standard output, not to the command sender; seconds stays 0,
                // which both callers answer with the wrong-usage message.
                System.out.println("Invalid unit.");
                break;
        }
        return seconds;
    }
}
