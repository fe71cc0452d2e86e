/*
 * Tests the usable items (level skips, treasure bags and boosters), the timed event tasks, and the
 * underworld rules for non-admins, as well as join, leaving and entering behaviour. Each test
 * starts a server in a temporary folder with Steve as admin, then drives it with runLine and
 * ticks. It checks manager records, inventories, and received or output lines. Here got counts
 * matching lines, so several assertions demand that a message arrived exactly once.
 */
package net.selvalor.underworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.selvalor.loottable.LootTableAPI;
import net.selvalor.loottable.struct.LootTableType;
import net.selvalor.underworld.eventmanager.manager.PlayerEventManager;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.eventmanager.struct.GlobalUnderworldEvent;
import net.selvalor.underworld.eventmanager.struct.PlayerUnderworldEvent;
import net.selvalor.underworld.struct.player.UnderworldPlayer;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

class ItemsAndRulesTest {

    @TempDir
    Path folder;
    StandInServer server;
    UnderworldPlugin plugin;
    StandInPlayer steve;

    @BeforeEach
    void start() {
        server = TestServer.start(folder);
        plugin = UnderworldPlugin.getInstance();
        steve = server.join("Steve", true);
    }

    /**
     * Counts matching lines instead of testing for any match, so a duplicated message fails an
     * assertion that expects one.
     */
    static long got(StandInPlayer player, String text) {
        return player.getReceived().stream().filter(line -> line.contains(text)).count();
    }

    /**
     * The underworld world's spawn, used to move players into the underworld.
     */
    Location underworld() {
        return server.getWorld("world_underworld").getSpawnLocation();
    }

    @Test
    void levelSkipRaisesTheLevelQueuesRewardsAndIsRefusedAtTheMaxLevels() {
        // The skip stack of 2 loses one on use. The level becomes 2, with rewards 1 and 2 queued
        // in order.
        server.runLine("cul levelskip 2 Steve");
        server.runLine("Steve: use");
        UnderworldPlayer record = plugin.getUnderworldPlayerManager().getFromCache(steve.getUniqueId());
        assertEquals(2, record.getLevel());
        assertEquals(List.of(1, 2), List.copyOf(record.getNotClaimedRewards()));
        assertEquals(1, steve.getItemInHand().getAmount());

        // Steve, as admin, lowers the max level to 2, which his level already equals, so the next
        // use is refused with the "maximum currently available level" notice.
        server.runLine("Steve: /cul setmaxlevel 2");
        server.runLine("Steve: use");
        assertEquals(1, got(steve, "maximum currently available level"));
        // A level set directly above the max draws the other refusal. Neither refusal changes the
        // level or uses up the last skip.
        record.setLevel(99);
        server.runLine("Steve: use");
        assertEquals(1, got(steve, "already reached the max level"));
        assertEquals(99, record.getLevel());
        assertEquals(1, steve.getItemInHand().getAmount());
    }

    @Test
    void treasureBagGivesOneToThreeItemsOfItsTierAndIsUsedUp() {
        // Every stack Steve holds afterwards must match tier-3 loot, so the bag must be used up,
        // and there must be between one and three stacks.
        server.runLine("Steve: /uw treasurebag Steve 3");
        server.runLine("Steve: use");
        List<ItemStack> loot = LootTableAPI.getAllLootFromLootTable(LootTableType.UNDERWORLD_TIER_3);
        int stacks = 0;
        for (ItemStack item : TestServer.items(steve.getInventory())) {
            stacks++;
            assertTrue(loot.stream().anyMatch(item::isSimilar), item.toString());
        }
        assertTrue(stacks >= 1 && stacks <= 3);
        assertEquals(1, got(steve, "treasure bag of tier 3"));
    }

    @Test
    void boostersStartTheirEventOnceAndAreUsedUp() {
        StandInPlayer alex = server.join("Alex", false);
        // Two ESSENCE gboosters with different multipliers. The first use starts the 2.0x event,
        // and the second (in slot 1) is refused and kept.
        server.runLine("uw gbooster Steve ESSENCE 2 1m");
        server.runLine("uw gbooster Steve ESSENCE 3 1m");
        server.runLine("Steve: use");
        server.runLine("Steve: hold 1");
        server.runLine("Steve: use");
        assertEquals(2.0, plugin.getGlobalEventManager().getMultiplier(EventType.ESSENCE));
        assertEquals(1, got(alex, "Steve has just started a GLOBAL Essence Multiplier"));
        // The start is broadcast both to other players and to the server output.
        assertTrue(server.getOutput().contains("Booster ➥ Steve has just started a GLOBAL Essence Multiplier with a multiplier of 2.0x"));
        assertEquals(1, got(steve, "already an active Essence Multiplier global booster"));
        assertNull(steve.getInventory().getItem(0));
        assertNotNull(steve.getInventory().getItem(1));

        // Personal boosters follow the same rule per player: a second CHEST_LOOT booster is
        // refused while one is running.
        server.runLine("uw pbooster Alex CHEST_LOOT 1.5 1m");
        server.runLine("uw pbooster Alex CHEST_LOOT 1.5 1m");
        server.runLine("Alex: use");
        server.runLine("Alex: hold 1");
        server.runLine("Alex: use");
        server.runLine("Alex: /uw events");
        assertEquals(1.5, plugin.getPlayerEventManager().getMultiplier(alex, EventType.CHEST_LOOT));
        assertEquals(1, got(alex, "already have an active Extra Chest Loot booster"));
        assertNull(alex.getInventory().getItem(0));
        assertNotNull(alex.getInventory().getItem(1));
        assertEquals(1, got(alex, "Extra Chest Loot Event ➥ [1.50x] ➥ 1m"));
    }

    @Test
    void eventTasksCountDownEndBroadcastAndStartEvents() {
        StandInPlayer alex = server.join("Alex", false);
        steve.teleport(underworld());
        // Durations are in milliseconds at 20 ticks per second: 35000 is 700 ticks, 40000 is 800
        // and 60000 is 1200.
        new PlayerUnderworldEvent(steve, EventType.ESSENCE, 2, 35000).start();
        new PlayerUnderworldEvent(steve, EventType.CHEST_LOOT, 2, 35000).start();
        new PlayerUnderworldEvent(alex, EventType.ESSENCE, 2, 35000).start();
        new PlayerUnderworldEvent(alex, EventType.MOB_DAMAGE, 2, 60000).start();
        new GlobalUnderworldEvent(EventType.UNDERWORLD_EXP, 2, 40000).start();
        PlayerEventManager players = plugin.getPlayerEventManager();

        // By tick 599 the periodic reminders have reached each player once: the global list to
        // Steve and the personal list to Alex.
        server.tick(599);
        assertEquals(1, got(steve, "Global Underworld Events"));
        assertEquals(1, got(alex, "Personal Underworld Boosters"));
        // At tick 1199, Steve's two 700-tick boosters have ended with a message each. Alex's
        // 1200-tick MOB_DAMAGE is still listed.
        server.tick(600);
        assertFalse(players.hasAnyEventActive(steve));
        assertEquals(2, got(steve, "has just ended."));
        assertEquals(Set.of(EventType.MOB_DAMAGE), Set.copyOf(players.getActiveEvents().get(alex.getUniqueId())
                .stream().map(PlayerUnderworldEvent::getEventType).toList()));

        // After Alex quits and 500 more ticks pass, the global event has ended, but Alex's events
        // stay in the map while he is offline.
        server.quit(alex);
        server.tick(500);
        assertEquals(1, got(steve, "The underworld event Underworld EXP Multiplier has just ended"));
        assertFalse(plugin.getGlobalEventManager().isActive(EventType.UNDERWORLD_EXP));
        assertTrue(players.getActiveEvents().containsKey(alex.getUniqueId()));
        // After rejoining, Alex's expired booster ends within 100 ticks and sends its message.
        alex = server.join("Alex", false);
        server.tick(100);
        assertFalse(players.hasAnyEventActive(alex));
        assertEquals(1, got(alex, "Extra Mob Damage has just ended."));

        steve.getReceived().clear();
        // Ticks one hour (72000 ticks) at a time, for at most ten hours, until a global event
        // announces that it started.
        for (int hour = 0; hour < 10 && got(steve, "Underworld Event Started") == 0; hour++) {
            server.tick(72000);
        }
        assertFalse(plugin.getGlobalEventManager().getActiveEvents().isEmpty());
    }

    @Test
    void underworldRulesHoldForNonAdminsOnly() {
        StandInPlayer alex = server.join("Alex", false);
        // Alex runs /fly outside the underworld first, before being moved in.
        server.runLine("Alex: /fly");
        alex.teleport(underworld());
        steve.teleport(underworld());
        // Both players run the same six commands inside. Alex is blocked four times and Steve
        // never.
        for (String line : new String[]{"/spawn", "/uw events", "/spawnmob", "/fly", "/spawnpoint", "/spawnmob 5"}) {
            server.runLine("Alex: " + line);
            server.runLine("Steve: " + line);
        }
        assertEquals(4, got(alex, "not allowed while in the underworld"));
        assertEquals(0, got(steve, "not allowed while in the underworld"));

        // Interactions tried while holding a leather helmet. The server's last output line must
        // end in "cancelled" for Alex and must not for Steve.
        String[] locked = {"use", "click 5", "click 36", "click 44", "click 10 number_key 0",
                "click 10 number_key 8", "drop"};
        for (String name : new String[]{"Alex", "Steve"}) {
            server.runLine(name + ": give LEATHER_HELMET");
            for (String line : locked) {
                server.runLine(name + ": " + line);
                List<String> output = server.getOutput();
                assertEquals(name.equals("Alex"), output.get(output.size() - 1).endsWith(": cancelled"), name + " " + line);
            }
        }
        // Clicking slot 37, and a number-key swap with hotbar slot 3, stay allowed for Alex.
        server.runLine("Alex: click 37");
        server.runLine("Alex: click 10 number_key 3");
        assertEquals(0, server.getOutput().stream().skip(server.getOutput().size() - 2)
                .filter(line -> line.endsWith("cancelled")).count());
        // Dying in the underworld drops no stacks and bans Alex for about an hour, which shows
        // when he tries to warp.
        server.runLine("Alex: die");
        assertEquals(1, got(alex, "(died) dropped 0 item stacks"));
        TestServer.run(server, "Alex: /uw", "Alex: click 32", "Alex: click 11");
        assertEquals(1, got(alex, "You are banned from the Underworld for another 59m"));
    }

    @Test
    void joinSavesTheRecordLeavingTakesTheGearAndJoiningInTheUnderworldBlesses() {
        // The record file is not written on join but exists by tick 6000, five minutes later.
        StandInPlayer alex = server.join("Alex", false);
        File file = folder.resolve("plugins/Underworld/player-data/" + alex.getUniqueId() + ".json").toFile();
        assertFalse(file.exists());
        server.tick(6000);
        assertTrue(file.exists());

        // Gear and effects held in the underworld are removed on teleport out: slots 0, 8 and 39
        // are emptied and no potion effect remains.
        alex.teleport(underworld());
        plugin.getUnderworldPlayerManager().getOrCreate(alex).giveGear();
        alex.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1, false, false));
        assertNotNull(alex.getInventory().getItem(8));
        alex.teleport(server.getWorld("world").getSpawnLocation());
        assertNull(alex.getInventory().getItem(0));
        assertNull(alex.getInventory().getItem(8));
        assertNull(alex.getInventory().getItem(39));
        assertTrue(alex.getActivePotionEffects().isEmpty());

        // Bob enters with slowness, which is removed within one tick.
        StandInPlayer bob = server.join("Bob", false);
        bob.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 1, false, false));
        bob.teleport(underworld());
        server.tick(1);
        assertFalse(bob.hasPotionEffect(PotionEffectType.SLOW));
    }
}
