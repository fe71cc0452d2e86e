/*
 * Checks the plugin's commands end to end, run from the console and from chat. Each test starts a
 * server in a temporary folder with Steve as a plain player and Alex as an admin. It then reads
 * player records, NBT tags on the items given, the files on disk and received messages. data and
 * got are taken from MenusTest, and maxLevel reads the loaded settings.
 */
package net.selvalor.underworld;

import static net.selvalor.underworld.MenusTest.data;
import static net.selvalor.underworld.MenusTest.got;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.tr7zw.nbtapi.NBTItem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.selvalor.underworld.eventmanager.manager.GlobalEventManager;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.eventmanager.struct.PlayerUnderworldEvent;
import net.selvalor.underworld.struct.config.ConfigManager.ConfigFile;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

class CommandsTest {

    @TempDir
    Path folder;
    StandInServer server;
    StandInPlayer steve;
    StandInPlayer alex;

    @BeforeEach
    void start() {
        server = TestServer.start(folder);
        steve = server.join("Steve", false);
        alex = server.join("Alex", true);
    }

    void run(String... lines) {
        TestServer.run(server, lines);
    }

    /**
     * Wraps the item in that slot so its custom NBT tags can be read.
     */
    NBTItem item(StandInPlayer player, int slot) {
        return new NBTItem(player.getInventory().getItem(slot));
    }

    /**
     * Reads from ConfigManager's loaded SETTINGS, so the value reflects the file as of the last
     * load or reload.
     */
    static int maxLevel() {
        return UnderworldPlugin.getInstance().getConfigManager().getConfig(ConfigFile.SETTINGS).getInt("underworld.max-level");
    }

    @Test
    void reloadRereadsGearPricesAndWarps() throws IOException {
        // Edits the copied YAML files on disk: the gear entry '1:70' becomes '1:7', and the
        // underworld warp moves to 50.5 70 50.5.
        Path gear = folder.resolve("plugins/Underworld/gear-settings.yml");
        Path settings = folder.resolve("plugins/Underworld/settings.yml");
        Files.writeString(gear, Files.readString(gear).replace("'1:70'", "'1:7'"));
        Files.writeString(settings, Files.readString(settings).replace("world_underworld,0.5,65.0,0.5", "world_underworld,50.5,70.0,50.5"));
        // Steve gets 7 essence, then the reload runs and he buys the first leggings enchant. A
        // balance of 0 shows that the edited price was read.
        run("cue add 7 Steve", "uw reload", "Steve: /uw", "Steve: click 30", "Steve: click 22", "Steve: click 10");
        assertEquals(0, data(steve).getEssence());
        // Alex warps with no ticks run and lands on the reloaded X of 50.5.
        run("Alex: /uw", "Alex: click 32", "Alex: click 11");
        assertEquals(50.5, alex.getLocation().getX());
    }

    @Test
    void itemCommandsGiveTreasureBagsAndBoostersWithTheirDefaults() {
        // The lines cover bags with and without a level, boosters with and without a duration, a
        // pbooster missing arguments, and Steve requesting a bag without permission.
        run("Alex: /uw treasurebag Steve", "Alex: /uw treasurebag Steve 3", "Alex: /uw gbooster Steve ESSENCE 2",
                "Alex: /uw pbooster Steve mob_damage 1.5 2m", "Alex: /uw pbooster Steve", "Steve: /uw treasurebag Steve");
        // A bag given no level defaults to treasureLevel 1.
        assertEquals(1, item(steve, 0).getInteger("treasureLevel"));
        assertEquals(3, item(steve, 1).getInteger("treasureLevel"));
        assertEquals("ESSENCE", item(steve, 2).getString("event-type"));
        // A gbooster given no duration stores 3,600,000 ms (one hour). "2m" on the pbooster parses
        // to 120,000 ms.
        assertEquals(3_600_000L, item(steve, 2).getLong("duration"));
        assertEquals("MOB_DAMAGE", item(steve, 3).getString("event-type"));
        assertEquals(1.5, item(steve, 3).getDouble("multiplier"));
        assertEquals(120_000L, item(steve, 3).getLong("duration"));
        // The bare pbooster gives no item, leaving slot 4 empty, and Alex gets the usage line
        // instead.
        assertNull(steve.getInventory().getItem(4));
        assertTrue(got(alex, "Wrong usage for the command!") && got(alex, "/uw pbooster <player> <event> <multiplier> [duration]"));
        assertTrue(got(steve, "You don't have permission to execute this command!"));
    }

    @Test
    void eventCommandsStartListAndDeleteGlobalEvents() {
        // Steve holds a personal 1.5x UNDERWORLD_EXP booster. The console starts ESSENCE without a
        // multiplier and MOB_DAMAGE at 2, and Alex tries an unknown type.
        new PlayerUnderworldEvent(steve, EventType.UNDERWORLD_EXP, 1.5).start();
        run("uw event ESSENCE", "uw event mob_damage 2", "Alex: /uw events", "Alex: /uw event NOPE");
        assertTrue(got(alex, "Wrong usage for the command!"));
        GlobalEventManager events = UnderworldPlugin.getInstance().getGlobalEventManager();
        // ESSENCE started with no multiplier runs at 1.01.
        assertEquals(1.01, events.getMultiplier(EventType.ESSENCE));
        // Console-started events list CONSOLE as the starter and default to one hour.
        assertTrue(got(alex, "Started By: CONSOLE") && got(alex, "Extra Mob Damage Event ➥ [2.00x] ➥ 1h"));
        // Alex holds no personal booster, and Steve has not asked for the list yet.
        assertFalse(got(alex, "Personal Underworld Boosters") || got(steve, "Personal Underworld Boosters"));
        run("uw events");
        // After the console runs "uw events", Steve receives his own booster at 1.50x, while Alex
        // still gets no personal section.
        assertTrue(got(steve, "Underworld EXP Multiplier Event ➥ [1.50x]") && !got(alex, "Personal Underworld Boosters"));
        // Deleting by the lower-case name ends ESSENCE only and leaves MOB_DAMAGE running.
        run("uw deleteevent essence");
        assertFalse(events.isActive(EventType.ESSENCE));
        assertTrue(events.isActive(EventType.MOB_DAMAGE));
    }

    @Test
    void essenceCommandsChangeTheBalanceAndNeedThePermission() {
        // The console adds 50 and Alex removes 20 through the /essence alias. Steve's own /cue is
        // refused, and Alex's lacks the player argument, so the balance is 50 − 20 = 30.
        run("cue add 50 Steve", "Alex: /essence remove 20 Steve", "Steve: /cue add 5 Steve", "Alex: /cue add 5");
        assertEquals(30, data(steve).getEssence());
        assertTrue(got(steve, "You don't have permission to execute this command!"));
        assertTrue(got(alex, "Wrong usage for the command!") && got(alex, "/essence add <amount> <player>"));
        // /uwe reset puts the balance back to 0.
        run("Alex: /uwe reset Steve");
        assertEquals(0, data(steve).getEssence());
    }

    @Test
    void levelCommandsGiveSkipsAndSetLevelsQueueingTheirRewards() throws IOException {
        // Stopping writes Steve's record to disk. Its banTime is then moved an hour ahead (the
        // regex allows an optional space after the colon), and start() builds a new server that
        // reads the record back.
        run("stop");
        Path record = folder.resolve("plugins/Underworld/player-data/" + steve.getUniqueId() + ".json");
        Files.writeString(record, Files.readString(record).replaceFirst("\"banTime\": ?\\d+",
                "\"banTime\": " + (System.currentTimeMillis() + 3_600_000)));
        start();
        assertTrue(data(steve).isBannedFromUnderworld());
        // Runs Alex's own skip, a console skip for Steve, a console skip naming no player, and a
        // ban reset.
        run("Alex: /cul levelskip 2", "cul levelskip 3 Steve", "cul levelskip 1", "cul resetban Steve");
        assertEquals(2, alex.getInventory().getItem(0).getAmount());
        assertEquals(3, steve.getInventory().getItem(0).getAmount());
        assertFalse(data(steve).isBannedFromUnderworld());
        run("Alex: /cul setlevel Steve 20");
        Set<Integer> levels = IntStream.rangeClosed(1, 20).boxed().collect(Collectors.toSet());
        // Setting level 20 queues rewards for every level from 1 to 20 and moves Steve to TIER_II.
        assertEquals(levels, data(steve).getNotClaimedRewards());
        assertEquals(WaveSpawnerTier.TIER_II, data(steve).getWaveSpawnerTier());
        // Lowering the level to 5 sets it but keeps all 20 queued rewards.
        run("Alex: /cul setlevel Steve 5");
        assertEquals(5, data(steve).getLevel());
        assertEquals(levels, data(steve).getNotClaimedRewards());
    }

    @Test
    void setMaxLevelIsSavedToTheSettingsFileAndSurvivesReload() {
        // The new max level is written to settings.yml, so the reload reads back 40.
        run("Alex: /cul setmaxlevel 40", "uw reload");
        assertTrue(got(alex, "Set new max level to 40"));
        assertEquals(40, maxLevel());
    }
}
