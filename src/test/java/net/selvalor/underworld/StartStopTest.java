/*
 * Enables the Underworld plug-in three ways and checks what it leaves behind. With the underworld
 * world loaded, it registers bosses and enchantments, writes its two settings files and caches
 * levels, and one tick later it kills the mobs already in that world. Without that world, it logs
 * an error and disables itself. After a stop, a fresh start in the same folder reads back a
 * player's essence and a level's reward. Players act through console lines written as "name:
 * command".
 */
package net.selvalor.underworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.selvalor.bosses.struct.BossRegister;
import net.selvalor.crankedenchants.struct.EnchantRegister;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

class StartStopTest {

    @TempDir
    Path folder;

    @Test
    void enablingRegistersWritesLoadsAndClearsTheUnderworldOneTickLater() {
        StandInServer server = TestServer.create(folder, "world", "world_underworld");
        World underworld = server.getWorld("world_underworld");
        // Spawned before enabling, so the clearing has to find mobs that were already in the
        // world.
        Entity zombie = underworld.spawnEntity(underworld.getSpawnLocation(), EntityType.ZOMBIE);
        Entity wolf = underworld.spawnEntity(underworld.getSpawnLocation(), EntityType.WOLF);
        StandInPlayer steve = server.join("Steve", true);
        steve.teleport(underworld.getSpawnLocation());
        // Enabling alone kills nothing; the assertions around the first tick show the clearing
        // waits one tick.
        TestServer.enable(server);
        assertFalse(zombie.isDead());
        server.tick(1);
        assertTrue(zombie.isDead());
        assertTrue(wolf.isDead());
        // Players in the underworld are spared while both mob kinds die.
        assertFalse(steve.isDead());

        assertEquals(7, BossRegister.getInstance().getRegisteredBosses().size());
        // Each id is also the failure message, so a missing enchantment is named.
        for (String id : new String[]{"collector", "scavenger", "levelup", "hunter", "gatherer", "shield", "grace", "banish", "looter"}) {
            assertNotNull(EnchantRegister.getInstance().getEnchantmentFromID(id), id);
        }
        assertTrue(folder.resolve("plugins/Underworld/settings.yml").toFile().isFile());
        assertTrue(folder.resolve("plugins/Underworld/gear-settings.yml").toFile().isFile());
        assertEquals(100, UnderworldPlugin.getInstance().getUnderworldLevelManager().getCacheKeys().size());

        // After /cus item and /cul levelskip 1, the assertions expect their items in slots 0 and
        // 1, in command order.
        server.runLine("Steve: /uw");
        server.runLine("Steve: /cus item");
        server.runLine("Steve: /cul levelskip 1");
        server.runLine("Steve: /cue add 5 Steve");
        assertTrue(steve.getReceived().contains("(opens) Cranked Underworld"));
        assertEquals(Material.JUKEBOX, steve.getInventory().getItem(0).getType());
        assertEquals(Material.BLAZE_POWDER, steve.getInventory().getItem(1).getType());
        assertEquals(5, UnderworldPlugin.getInstance().getUnderworldPlayerManager().getOrCreate(steve).getEssence());
    }

    @Test
    void withoutTheUnderworldWorldThePluginDisablesItself() {
        StandInServer server = TestServer.create(folder, "world");
        TestServer.enable(server);
        assertTrue(server.getOutput().stream().anyMatch(line -> line.startsWith("[Underworld] Disabling Underworld")));
        assertTrue(server.getOutput().contains(
                "SEVERE: [Underworld] Required world 'world_underworld' is not loaded; disabling Underworld."));
    }

    @Test
    void stopSavesPlayersAndLevelsAndARestartLoadsThemBack() {
        StandInServer server = TestServer.start(folder);
        server.join("Steve", true);
        server.runLine("Steve: /cue add 5 Steve");
        server.runLine("Steve: give DIAMOND");
        server.runLine("Steve: /cul additem 2");
        server.runLine("stop");

        // create stops the first server before this one starts, so only the restarted plug-in
        // answers.
        TestServer.start(folder);
        UnderworldPlugin plugin = UnderworldPlugin.getInstance();
        // Read straight from the cache without Steve rejoining, so the essence must have been
        // saved on stop and loaded on start.
        assertEquals(5, plugin.getUnderworldPlayerManager().getFromCache(StandInPlayer.offlineUuid("Steve")).getEssence());
        assertEquals(Material.DIAMOND, plugin.getUnderworldLevelManager().getFromCache(2).getReward().getItemsOnClaim().get(0).getType());
    }
}
