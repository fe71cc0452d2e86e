/*
 * Drives wave spawners end to end on a running test server. Steve, an admin, places one with the
 * placer item, edits it through the settings menus by slot clicks, runs /cus commands on the
 * spawner he looks at, fights a wave and claims its reward, and finds the spawner again after a
 * restart. Each test gets a fresh server in its own folder, with Steve standing by 10 64 12, the
 * spot from which the helpers read the spawner. Results are read from the spawner manager's cache,
 * the block at that spot, menu titles and last lore lines, and the plain text of the plug-in's
 * holograms.
 */
package net.selvalor.underworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.selvalor.bosses.BossPlugin;
import net.selvalor.loottable.struct.LootTableType;
import net.selvalor.underworld.struct.wavespawner.BossToSpawn;
import net.selvalor.underworld.struct.wavespawner.WaveSpawner;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;
import net.selvalor.underworld.utils.WaveSpawnerUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

class WaveSpawnerTest {

    @TempDir
    Path folder;

    StandInServer server;
    StandInPlayer steve;
    /**
     * The spawner's spot; a test that restarts must rebuild it, since it still points at the old
     * server's world.
     */
    Location at;

    /** Steve (admin) stands in the underworld beside 10 64 12 with a placer in slot 0. */
    @BeforeEach
    void start() {
        server = TestServer.start(folder);
        steve = server.join("Steve", true);
        // /cus item with no name gives the placer to the sender.
        run("Steve: tp world_underworld 10 65 10", "Steve: /cus item");
        at = new Location(server.getWorld("world_underworld"), 10, 64, 12);
    }

    private void run(String... lines) {
        TestServer.run(server, lines);
    }

    private WaveSpawner spawner() {
        // Looked up by exact location, so any other block gives null, as after removal.
        return UnderworldPlugin.getInstance().getWaveSpawnerManager().getFromCache(at);
    }

    /** A tier I spawner at 10 64 12 made through the settings menu. */
    private WaveSpawner placed() {
        // Closing the menu is what sets the block and the spawner; the look makes it the target of
        // later /cus commands.
        run("Steve: place 10 64 12", "Steve: close", "Steve: look 10 64 12");
        return spawner();
    }

    private String title() {
        return steve.getOpenInventory().getTitle();
    }

    /** The last lore line of a slot of the open menu. */
    private String lore(int slot) {
        List<String> lore = steve.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore();
        // Colours are stripped so assertions compare plain text.
        return ChatColor.stripColor(lore.get(lore.size() - 1));
    }

    private List<String> holograms() {
        List<String> lines = new ArrayList<>();
        // Lines of all the plug-in's holograms are flattened in list order, so two holograms would
        // show as four lines.
        for (Hologram hologram : HologramsAPI.getHolograms(UnderworldPlugin.getInstance())) {
            for (int i = 0; i < hologram.size(); i++) {
                lines.add(ChatColor.stripColor(((TextLine) hologram.getLine(i)).getText()));
            }
        }
        return lines;
    }

    private static BossToSpawn boss(String id, int min, int max) {
        return BossToSpawn.builder().boss(id).min(min).max(max).build();
    }

    /** Starts a wave of one imp next second, Steve near. */
    private WaveSpawner wave() {
        WaveSpawner spawner = placed();
        spawner.setTimeBetweenEachWaves(1);
        spawner.setBossesToSpawn(new ArrayList<>(List.of(boss("imp", 1, 1))));
        // resetSpawner restarts the countdown with the new one-second time; 20 ticks later, one
        // second, the imp wave is up.
        spawner.resetSpawner();
        server.tick(20);
        return spawner;
    }

    @Test
    void placerIsGivenToTheNamedPlayer() {
        StandInPlayer alex = server.join("Alex", false);
        run("Steve: /cus item Alex");
        assertTrue(WaveSpawnerUtils.isWaveSpawnerPlacer(alex.getInventory().getItem(0)));
    }

    @Test
    void placingOpensTheDefaultsForAnAdminOnlyAndALinkedPlacerCopiesItsSpawner() {
        StandInPlayer alex = server.join("Alex", false);
        run("Steve: /cus item Alex", "Alex: tp world_underworld 10 65 10", "Alex: place 10 64 12");
        // A player who is not an admin gets no menu: CRAFTING is just the player's own inventory
        // view.
        assertEquals(InventoryType.CRAFTING, alex.getOpenInventory().getType());
        run("Steve: place 10 64 12");
        // The block stays air while the menu is open; closing it places the block.
        assertEquals(Material.AIR, at.getBlock().getType());
        assertEquals("Wave Spawner Settings", title());
        assertEquals(List.of("Current Time: 1m", "Current Difficulty: Tier I", "Current Loot: Underworld Tier 1",
                "Is Boss Spawner: false"), List.of(lore(22), lore(24), lore(38), lore(40)));

        run("Steve: click 24", "Steve: click 42", "Steve: close");
        BossToSpawn wraith = spawner().getBossesToSpawn().get(0);
        assertEquals(List.of("wraith", 1, 3), List.of(wraith.getBoss().getID(), wraith.getMin(), wraith.getMax()));
        // The item in slot 1 after those clicks places a spawner whose menu starts at the first
        // spawner's Tier II.
        run("Steve: hold 1", "Steve: place 20 64 20");
        assertEquals("Current Difficulty: Tier II", lore(24));
        run("Steve: close");
        // The copy keeps bosses of its own.
        UnderworldPlugin.getInstance().getWaveSpawnerManager().getFromCache(at.clone().add(10, 0, 8))
                .getBossesToSpawn().clear();
        // The original still has one boss, so the copy got its own list, not a shared one.
        assertEquals(1, spawner().getBossesToSpawn().size());
    }

    @Test
    void settingsButtonsChangeTimeTierFlagBossesAndLoot() {
        run("Steve: place 10 64 12");
        // The net effect is one left plus one shift_left click: the time goes from 60 s to 121 s,
        // shown as 2m 1s and checked again at 345.
        for (String click : new String[]{"left", "left", "right", "shift_left", "shift_right", "shift_left"}) {
            run("Steve: click 22 " + click);
        }
        assertEquals("Current Time: 2m 1s", lore(22));
        run("Steve: click 24");
        assertEquals("Current Difficulty: Tier II", lore(24));
        for (int i = 0; i < 5; i++) run("Steve: click 24");
        assertEquals("Current Difficulty: Tier I", lore(24));
        run("Steve: click 40");
        assertEquals("Is Boss Spawner: true", lore(40));

        // Slot 20 opens the boss list: seven spawn eggs, as many as the bosses registered at
        // start.
        run("Steve: click 20");
        assertEquals(7, TestServer.items(steve.getOpenInventory().getTopInventory()).stream()
                .filter(item -> item.getType() == Material.MONSTER_EGG).count());
        run("Steve: click 11");
        assertEquals("Wave Spawner Boss Amount Settings", title());
        // min stays from 1 to max, and max never below min.
        for (String click : new String[]{"21 left", "23 right", "23 right", "21 left", "21 right", "21 right"}) {
            run("Steve: click " + click);
        }
        assertEquals(List.of("Value: 1", "Value: 2"), List.of(lore(21), lore(23)));
        run("Steve: click 40");
        // The picked boss shows SELECTED; clicking it again at 337 removes it.
        assertEquals("SELECTED", lore(11));
        BossToSpawn demon = spawner().getBossesToSpawn().get(1);
        // Index 1: one boss was already listed, the one still left after 337 removes the demon.
        assertEquals(List.of("demon", 1, 2), List.of(demon.getBoss().getID(), demon.getMin(), demon.getMax()));
        run("Steve: click 11", "Steve: close");
        assertEquals(1, spawner().getBossesToSpawn().size());

        // Settings reopened with /cus edit keep all earlier changes; slot 38 opens the loot menu,
        // where slot 12 is Tier III.
        run("Steve: look 10 64 12", "Steve: /cus edit", "Steve: click 38");
        assertEquals("Underworld Tier III", ChatColor.stripColor(
                steve.getOpenInventory().getTopInventory().getItem(12).getItemMeta().getDisplayName()));
        run("Steve: click 12");
        assertEquals(LootTableType.UNDERWORLD_TIER_3, spawner().getLootTableType());
        assertEquals(121, spawner().getTimeBetweenEachWaves());
        assertTrue(spawner().isBossSpawner());
        at.getBlock().setType(Material.AIR);
        run("Steve: /cus edit", "Steve: click 4");
        assertEquals(Material.CHEST, at.getBlock().getType());
    }

    @Test
    void closingSetsTheTierBlockAndCreatesOrUpdatesTheSpawnerAndHologram() {
        run("Steve: place 10 64 12", "Steve: click 24", "Steve: click 24", "Steve: close");
        // Tier III's block; Tier II gives a trapped chest and Tier IV an enchantment table.
        assertEquals(Material.ENDER_CHEST, at.getBlock().getType());
        assertEquals(List.of("▷ Wave Spawner (Tier III) ◁", " * Time: 1m left"), holograms());
        run("Steve: look 10 64 12", "Steve: /cus edit", "Steve: click 24", "Steve: close");
        assertEquals(Material.ENCHANTMENT_TABLE, at.getBlock().getType());
        assertEquals(WaveSpawnerTier.TIER_IV, spawner().getWaveSpawnerTier());
        // Still two lines in all, so the update replaced the old hologram rather than adding one.
        assertEquals(List.of("▷ Wave Spawner (Tier IV) ◁", " * Time: 1m left"), holograms());
    }

    @Test
    void commandsWorkOnTheLookedAtSpawnerOnly() {
        WaveSpawner spawner = placed();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // /cus debug prints the spawner to standard output, so it is captured here and restored in
        // finally.
        System.setOut(new PrintStream(printed, true));
        try {
            // Looking one block off, every command finds no spawner: no menu, no debug print, no
            // removal.
            run("Steve: look 10 64 13", "Steve: /cus edit", "Steve: /cus debug", "Steve: /cus remove");
            assertFalse(printed.toString().contains("WaveSpawner{"));
            run("Steve: look 10 64 12", "Steve: /cus debug");
            assertTrue(printed.toString().contains("WaveSpawner{"));
        } finally {
            System.setOut(out);
        }
        assertEquals(InventoryType.CRAFTING, steve.getOpenInventory().getType());
        assertEquals(spawner, spawner());
        run("Steve: /cus edit");
        assertEquals("Wave Spawner Settings", title());
        run("Steve: close");

        // A wave in progress set up by hand, with one live mob and 5 s on the timer.
        Entity mob = at.getWorld().spawnEntity(at, EntityType.ZOMBIE);
        spawner.getMobsFromWave().add(mob);
        spawner.setSpawnerStatus(WaveSpawner.SpawnerStatus.WAVE_IN_PROGRESS);
        spawner.setTimeUntilNextWave(5);
        run("Steve: /cus clearall");
        assertTrue(steve.getReceived().contains("Underworld ➥ Successfully reset all wave spawners."));
        assertTrue(mob.isDead());
        assertEquals(WaveSpawner.SpawnerStatus.COUNTDOWN, spawner.getSpawnerStatus());
        // clearall kills the wave's mobs and resets the spawner to a countdown of its full 60 s.
        assertEquals(60, spawner.getTimeUntilNextWave());

        run("Steve: /cus remove");
        assertNull(spawner());
        assertEquals(Material.AIR, at.getBlock().getType());
        assertTrue(holograms().isEmpty());
    }

    @Test
    void breakingIsAlwaysCancelledAndOnlyAnAdminRemovesTheSpawner() {
        placed();
        server.join("Alex", false);
        run("Alex: tp world_underworld 10 65 10", "Alex: break 10 64 12");
        // The break is cancelled for Alex, so block and spawner stay.
        assertEquals(Material.CHEST, at.getBlock().getType());
        assertNotNull(spawner());
        run("Steve: break 10 64 12");
        // An admin's break also removes the spawner from the cache.
        assertNull(spawner());
    }

    @Test
    void waveCycleCountsDownSpawnsSendsBackAndOffersTheRewardForAMinute() {
        WaveSpawner spawner = placed();
        spawner.setTimeBetweenEachWaves(3);
        // Loki's min above its max spawns 1 to max, here exactly 1.
        spawner.setBossesToSpawn(new ArrayList<>(List.of(boss("imp", 2, 2), boss("loki", 3, 1))));
        spawner.resetSpawner();
        server.tick(20);
        // One second in, 3 s became 2 s.
        assertEquals(" * Time: 2s left", holograms().get(1));
        run("Steve: tp world_underworld 40 65 10");
        server.tick(40);
        // With Steve 30 blocks off for two seconds, the timer is back at the full 3 s and no wave
        // spawned.
        assertEquals(3, spawner.getTimeUntilNextWave());
        assertTrue(spawner.getMobsFromWave().isEmpty());

        run("Steve: tp world_underworld 10 65 10");
        // Three seconds near the spawner finish the countdown and start the wave.
        server.tick(60);
        assertEquals(" * Status: Wave In Progress", holograms().get(1));
        List<Entity> mobs = new ArrayList<>(spawner.getMobsFromWave());
        // imp 2-2 gives two imps and loki gives one, sorted by boss id.
        assertEquals(List.of("imp", "imp", "loki"), mobs.stream().map(mob -> BossPlugin.getInstance().getBossManager()
                .getBoss(mob).getID()).sorted().toList());
        assertTrue(mobs.stream().allMatch(mob -> mob.getLocation().distance(at) < 5.5));
        // A mob pulled 30 blocks away is back within 5.5 blocks one second later.
        mobs.get(0).teleport(at.clone().add(30, 0, 0));
        server.tick(20);
        assertTrue(mobs.get(0).getLocation().distance(at) < 5.5);

        mobs.forEach(mob -> ((LivingEntity) mob).damage(1000));
        server.tick(20);
        assertEquals(" * Status: Reward Available", holograms().get(1));
        server.tick(20);
        assertTrue(spawner.isRewardAvailable());
        // Backdated by 61 s to pass the minute the reward stays open; the next second restarts the
        // countdown at 3 s.
        spawner.setRewardBecameAvailableAt(System.currentTimeMillis() - 61_000);
        server.tick(20);
        assertEquals(" * Time: 3s left", holograms().get(1));
        assertEquals(WaveSpawner.SpawnerStatus.COUNTDOWN, spawner.getSpawnerStatus());
    }

    @Test
    void onlyTheCreditedPlayerCollectsTheRewardOnceThenAnAdminGetsTheSettings() {
        WaveSpawner spawner = wave();
        StandInPlayer alex = server.join("Alex", false);
        run("Alex: tp world_underworld 11 65 10");
        steve.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        int imp = spawner.getMobsFromWave().get(0).getEntityId();
        // Four diamond-sword hits end the one-imp wave, crediting Steve with all the damage.
        for (int i = 0; i < 4; i++) run("Steve: attack " + imp);
        server.tick(20);
        assertTrue(spawner.isRewardAvailable());

        // Alex is beside the chest but dealt no damage, so the claim is refused and nothing is
        // given.
        run("Alex: use 10 64 12");
        assertTrue(alex.getReceived().contains(
                "Underworld ➥ You have not done enough damage to the mobs to claim this reward"));
        assertNull(alex.getInventory().getItem(0));
        run("Steve: use 10 64 12");
        // Each roll gives 8 iron, 4 gold or 16 bottles, so amount divided by that size counts
        // rolls; other items divide by 100 and add nothing below that, e.g. 16 iron and 4 gold
        // make 2 + 1 = 3 rolls.
        Map<Material, Integer> perRoll = Map.of(Material.IRON_INGOT, 8, Material.GOLD_INGOT, 4, Material.EXP_BOTTLE, 16);
        int rolls = 0;
        for (ItemStack item : TestServer.items(steve.getInventory())) {
            rolls += item.getAmount() / perRoll.getOrDefault(item.getType(), 100);
        }
        assertTrue(rolls == 2 || rolls == 3, "rolls " + rolls);
        int essence = UnderworldPlugin.getInstance().getUnderworldPlayerManager().getOrCreate(steve).getEssence();
        assertTrue(essence > 0 && steve.getReceived().contains("Underworld ➥ Collected " + essence
                + " essence from the chest, the next wave will start shortly"));
        // Claiming once closes the reward.
        assertFalse(spawner.isRewardAvailable());

        run("Alex: use 10 64 12");
        // After the claim, Alex's use opens nothing while Steve, an admin, gets the settings.
        assertEquals(InventoryType.CRAFTING, alex.getOpenInventory().getType());
        run("Steve: use 10 64 12");
        assertEquals("Wave Spawner Settings", title());
    }

    @Test
    void spawnersWithBossesLootAndTierAreBackAfterARestartWithTheirHolograms() {
        // Tier II, then loot menu slot 13, which is Tier 4 loot as 490 checks.
        run("Steve: place 10 64 12", "Steve: click 24", "Steve: click 38", "Steve: click 13");
        // Added straight to the cached list, so only the save on stop can carry it over.
        spawner().getBossesToSpawn().add(boss("imp", 2, 4));
        run("stop");

        server = TestServer.start(folder);
        at = new Location(server.getWorld("world_underworld"), 10, 64, 12);
        WaveSpawner spawner = spawner();
        assertEquals(Material.TRAPPED_CHEST, at.getBlock().getType());
        assertEquals(WaveSpawnerTier.TIER_II, spawner.getWaveSpawnerTier());
        assertEquals(LootTableType.UNDERWORLD_TIER_4, spawner.getLootTableType());
        assertEquals(List.of("wraith 1-3", "imp 2-4"), spawner.getBossesToSpawn().stream()
                .map(entry -> entry.getBoss().getID() + " " + entry.getMin() + "-" + entry.getMax()).toList());
        // The title line is back right after start; the time line follows after one second.
        assertEquals("▷ Wave Spawner (Tier II) ◁", holograms().get(0));
        server.tick(20);
        assertEquals(List.of("▷ Wave Spawner (Tier II) ◁", " * Time: 1m left"), holograms());
    }
}
