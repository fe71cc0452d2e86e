/*
 * Drives underworld combat through TestServer. Each test starts a server in a fresh temporary
 * folder and joins an admin, who places a wave spawner at 0 64 5. It then joins players at chosen
 * levels and feeds the server text lines such as "Name: attack id". Bosses spawn beside that
 * spawner and are linked to it, so kill rewards and loot claims land on the same spawner the tests
 * later fetch from the wave spawner cache. Assertions read the plugin's player records, the
 * server's output lines and the messages each StandInPlayer received.
 */
package net.selvalor.underworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.selvalor.bosses.struct.BossRegister;
import net.selvalor.crankedenchants.events.EnchantProcOnEntityEvent;
import net.selvalor.crankedenchants.struct.EnchantRegister;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;
import net.selvalor.underworld.struct.player.UnderworldPlayer;
import net.selvalor.underworld.struct.wavespawner.WaveSpawner;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

class CombatTest {

    /**
     * JUnit injects a new folder for every test, so the plugin's data folder, copied YAML files
     * and saved player records never carry over from one test to the next.
     */
    @TempDir
    Path folder;

    private StandInServer server;
    private UnderworldPlugin plugin;
    private Location spawnerAt;

    /** A running server with an admin's default spawner at 0 64 5 in the underworld. */
    @BeforeEach
    void start() {
        server = TestServer.start(folder);
        plugin = UnderworldPlugin.getInstance();
        // The shared anchor for the helpers below: boss() spawns next to it and links bosses to
        // it, and the loot claim in the looter test uses the block at this spot.
        spawnerAt = new Location(server.getWorld("world_underworld"), 0, 64, 5);
        server.join("Admin", true);
        // Admin takes the spawner item with /cus item, places it at 0 64 5 (the same point as
        // spawnerAt) and then closes the open inventory.
        run("Admin: tp world_underworld 0 64 0", "Admin: /cus item", "Admin: place 0 64 5", "Admin: close");
    }

    @Test
    void aBossDeathRewardsTheTopThreeAndCreditsTheTopDamager() {
        // There are 27 hits in all (12 + 8 + 6 + 1). At 11.25 damage per counted hit, a 300-health
        // wraith needs 27 hits, since 26 hits reach only 292.5. So Dee, last by damage, lands the
        // killing blow.
        UnderworldPlayer ann = player("Ann", 40), ben = player("Ben", 40), cid = player("Cid", 40), dee = player("Dee", 40);
        LivingEntity wraith = boss("wraith");
        hit("Ann", wraith, 12);
        hit("Ben", wraith, 8);
        hit("Cid", wraith, 6);
        hit("Dee", wraith, 1);

        assertTrue(wraith.isDead());
        assertTrue(ann.getExp() >= 500);
        // Ben and Cid, second and third by damage, get exactly Ann's exp. Dee, fourth, gets 0.0
        // even though Dee landed the kill.
        assertEquals(List.of(ann.getExp(), ann.getExp(), 0.0), List.of(ben.getExp(), cid.getExp(), dee.getExp()));
        // Each of the top three records one kill and Dee's record none. The leaderboard output
        // checked below still reports one kill for Dee.
        assertEquals(List.of(1, 1, 1, 0), Stream.of(ann, ben, cid, dee).map(UnderworldPlayer::getMobsKilled).toList());
        // Sums Ann's shard grants. "[Shards] Ann +" is 14 characters long, so a line such as
        // "[Shards] Ann +12, ..." parses 12 from index 14 up to the first comma.
        assertTrue(server.getOutput().stream().filter(line -> line.startsWith("[Shards] Ann +"))
                .mapToLong(line -> Long.parseLong(line.substring(14, line.indexOf(',')))).sum() >= 28);
        assertTrue(server.getOutput().contains("[Leaderboards] Dee underworld mobs killed: 1"));
        // The spawner's reward belongs to the top damager only: Ann may collect it and Ben may
        // not.
        WaveSpawner spawner = plugin.getWaveSpawnerManager().getFromCache(spawnerAt);
        assertTrue(spawner.canPlayerCollectReward(ann.getPlayer()));
        assertFalse(spawner.canPlayerCollectReward(ben.getPlayer()));
        assertTrue(received("Dee").contains("Underworld ➥ You did not do enough damage to this mob to receive a reward."));
    }

    @Test
    void atTheConfiguredMaxLevelAKillGivesNoExpButTheActionBarNotice() {
        UnderworldPlayer ann = player("Ann", 40);
        // Setting the max level to Ann's own level 40 means the 27-hit kill below yields no exp,
        // although the kill is still counted.
        run("Admin: /cul setmaxlevel 40");
        hit("Ann", boss("wraith"), 27);
        assertEquals(0, ann.getExp());
        assertEquals(1, ann.getMobsKilled());
        assertTrue(received("Ann").contains("(action bar) You have reached the maximum currently available level"));
    }

    @Test
    void enoughExpForALevelRaisesLevelAndTierAndGivesTheGearAgain() {
        UnderworldPlayer ann = player("Ann", 15);
        // 4079 exp plus one imp kill (3 hits) crosses what level 15 needs, so the player moves up
        // to level 16.
        ann.setExp(4079);
        hit("Ann", boss("imp"), 3);
        assertEquals(16, ann.getLevel());
        assertEquals(WaveSpawnerTier.TIER_II, ann.getWaveSpawnerTier());
        // Level 16 moves the player to TIER_II. The gear is handed out again, and the helmet, in
        // slot 39 (the head armor slot), turns lime.
        assertEquals(Color.LIME, ((LeatherArmorMeta) ann.getPlayer().getInventory().getItem(39).getItemMeta()).getColor());
        assertTrue(received("Ann").contains("Underworld ➥ You have leveled up! You are now level 16"));
    }

    @Test
    void bossesSkipEachOtherAndLowerTiersAndCountOnlyHitsFromSlotZero() {
        player("Ann", 40);
        // Cid at level 1 stays below the wraith's tier, while Ann at level 40 does not.
        player("Cid", 1);
        LivingEntity wraith = boss("wraith");
        // One spawned wraith targeting another is cancelled, so bosses never fight each other.
        EntityTargetLivingEntityEvent target = new EntityTargetLivingEntityEvent(wraith, boss("wraith"));
        server.getPluginManager().callEvent(target);
        assertTrue(target.isCancelled());
        // Each "mob id target name" line makes the wraith choose a target. The server logs the
        // result as "... targets Name: cancelled" or "... targeting".
        run("mob " + wraith.getEntityId() + " target Cid", "mob " + wraith.getEntityId() + " target Ann");
        assertTrue(server.getOutput().stream().anyMatch(line -> line.endsWith("targets Cid: cancelled")));
        assertTrue(server.getOutput().stream().anyMatch(line -> line.endsWith("targets Ann: targeting")));

        hit("Cid", wraith, 1);
        run("Ann: hold 3");
        hit("Ann", wraith, 1);
        // Cid's hit is refused for tier, and Ann's hit while holding hotbar slot 3 is not counted,
        // so health stays at the full 300.
        assertEquals(300, wraith.getHealth());
        assertTrue(received("Cid").contains("Underworld ➥ You are not a high enough tier to fight this mob."));
        run("Ann: hold 0");
        hit("Ann", wraith, 1);
        // Back on slot 0, one hit removes 11.25. The 1e-9 delta absorbs floating-point rounding.
        assertEquals(300 - 11.25, wraith.getHealth(), 1e-9);
    }

    @Test
    void aMobDamageEventMultipliesHitsOnUnderworldBosses() {
        player("Ann", 40);
        LivingEntity wraith = boss("wraith");
        // A console-started MOB_DAMAGE event with multiplier 2 doubles each hit on an underworld
        // boss: 2 × 11.25 = 22.5.
        run("uw event MOB_DAMAGE 2");
        hit("Ann", wraith, 1);
        assertEquals(300 - 22.5, wraith.getHealth(), 1e-9);
    }

    @Test
    void healingGemHealsWithACooldownAndDrainsHalfABossMaxHealth() {
        UnderworldPlayer ann = player("Ann", 40);
        player("Ben", 40);
        ann.getPlayer().setHealth(10);
        run("Ann: hold 8", "Ann: use", "Ann: use");
        // Ann starts at 10 health and uses the gem in slot 8 twice. Health ends at 15, so only the
        // first use healed (by 5) and the second met the cooldown.
        assertEquals(15, ann.getPlayer().getHealth());
        List<String> received = received("Ann");
        // The first use sends a 20000 ms cooldown packet for the item. The last message received
        // is the cooldown refusal.
        assertTrue(received.contains("(packet) cooldown draculaslifesteal 20000ms item 397"));
        assertTrue(received.get(received.size() - 1).startsWith("Underworld ➥ Your Draculas Lifesteal is on cooldown for another"));

        LivingEntity wraith = boss("wraith");
        run("Ben: hold 8");
        hit("Ben", wraith, 1);
        // Hitting a boss while holding the gem drains half its 300 max health, down to 150,
        // instead of the normal 11.25. It also starts the same cooldown.
        assertEquals(150, wraith.getHealth());
        assertTrue(received("Ben").contains("(packet) cooldown draculaslifesteal 20000ms item 397"));
    }

    @Test
    void shieldLowersGraceCancelsAndBanishRaisesBossHits() {
        UnderworldPlayer ann = player("Ann", 40);
        // Each enchant is written into the gear record and the gear is handed out again, so the
        // worn items carry it.
        enchant(ann, GearType.LEGGINGS, "shield", 5);
        enchant(ann, GearType.BOOTS, "banish", 2);
        LivingEntity wraith = boss("wraith");
        run("mob " + wraith.getEntityId() + " attack Ann");
        hit("Ann", wraith, 1);
        // The wraith's 2.4 damage is scaled by 0.925 with shield level 5: 20 − 2.22 leaves Ann at
        // 17.78.
        assertEquals(20 - 2.4 * 0.925, ann.getPlayer().getHealth(), 1e-9);
        // Banish level 2 raises Ann's hit by a factor of 1.1: 11.25 × 1.1 = 12.375.
        assertEquals(300 - 11.25 * 1.1, wraith.getHealth(), 1e-9);

        enchant(ann, GearType.HELMET, "grace", 13);
        run("mob " + wraith.getEntityId() + " attack Ann");
        // With grace 13 on the helmet the second attack is cancelled, so health stays at 17.78.
        assertEquals(20 - 2.4 * 0.925, ann.getPlayer().getHealth(), 1e-9);
    }

    @Test
    void swordEnchantsRunOnTheKillersBossKill() {
        UnderworldPlayer ann = player("Ann", 40);
        enchant(ann, GearType.SWORD, "gatherer", 13);
        enchant(ann, GearType.SWORD, "hunter", 34);
        enchant(ann, GearType.SWORD, "levelup", 100);
        enchant(ann, GearType.SWORD, "collector", 100);
        // Ann deals all 27 hits, so she is both the top damager and the killer, and the sword
        // enchants run for her.
        hit("Ann", boss("wraith"), 27);

        List<String> received = received("Ann");
        // The Gatherer line must name Ann's whole essence balance, so all of her essence came from
        // that proc.
        assertTrue(received.contains("+" + ann.getEssence() + " Essence (Gatherer)"));
        assertTrue(received.stream().anyMatch(line -> line.endsWith("♦ (Bonus)")));
        assertTrue(received.stream().anyMatch(line -> line.endsWith("EXP (Bonus)")));
        // The collector loot is accepted if any single inventory item is one of these three
        // tier-one materials.
        Set<Material> tierOneLoot = Set.of(Material.IRON_INGOT, Material.GOLD_INGOT, Material.EXP_BOTTLE);
        assertTrue(TestServer.items(ann.getPlayer().getInventory()).stream()
                .anyMatch(item -> tierOneLoot.contains(item.getType())));
    }

    @Test
    void looterAndScavengerAddToALootClaim() {
        UnderworldPlayer ann = player("Ann", 40);
        enchant(ann, GearType.CHESTPLATE, "looter", 3);
        enchant(ann, GearType.CHESTPLATE, "scavenger", 1);
        WaveSpawner spawner = plugin.getWaveSpawnerManager().getFromCache(spawnerAt);
        // Setting the wave timer to 1 and running 20 ticks makes the next wave spawn before the
        // loop.
        spawner.setTimeUntilNextWave(1);
        server.tick(20);
        // Iterates a copy of the wave's mob list, since kills may change the live list. Each mob
        // gets 27 hits.
        for (Entity mob : new ArrayList<>(spawner.getMobsFromWave())) {
            hit("Ann", mob, 27);
        }
        server.tick(20);
        // After 20 more ticks, Ann uses the spawner block at 0 64 5 to claim the wave's loot.
        run("Ann: use 0 64 5");

        // Looter level 3 adds exactly 3 essence, and the claim sends SPELL_WITCH particles to Ann.
        assertTrue(received("Ann").contains("Underworld ➥ Collected an extra 3 essence thanks to the Looter enchantment"));
        assertTrue(received("Ann").stream().anyMatch(line -> line.startsWith("(particles) SPELL_WITCH")));
    }

    @Test
    void otherEnchantTiersAreCancelledOnlyInTheUnderworld() {
        UnderworldPlayer ann = player("Ann", 40);
        // An anonymous subclass builds a SIMPLE-tier enchant that is not fetched from
        // EnchantRegister.
        Enchantment plain = new Enchantment("Plain", EnchantTier.SIMPLE, 1, GearType.SWORD) {
        };
        // Its proc is cancelled inside the underworld but the registered shield's is not. After
        // Ann moves to the world "world", the plain one is no longer cancelled either.
        assertTrue(procCancelled(plain, ann));
        assertFalse(procCancelled(EnchantRegister.getInstance().getEnchantmentFromID("shield"), ann));
        run("Ann: tp world 0 64 0");
        assertFalse(procCancelled(plain, ann));
    }

    private void run(String... lines) {
        TestServer.run(server, lines);
    }

    /** A player of that level in the underworld, wearing that level's gear. */
    private UnderworldPlayer player(String name, int level) {
        server.join(name, false);
        // Joins without the admin flag, teleports to 2 64 2 in the underworld and has Admin set
        // the level with /cul setlevel.
        run(name + ": tp world_underworld 2 64 2", "Admin: /cul setlevel " + name + " " + level);
        return plugin.getUnderworldPlayerManager().getOrCreate(server.getPlayer(name));
    }

    private List<String> received(String name) {
        return ((StandInPlayer) server.getPlayer(name)).getReceived();
    }

    private LivingEntity boss(String id) {
        UnderworldBoss boss = (UnderworldBoss) BossRegister.getInstance().getBossFromID(id);
        // Spawns the boss one block up and two blocks along z from the spawner, passing spawnerAt
        // as its spawner so kills credit that spawner.
        return boss.spawnBoss(spawnerAt.clone().add(0, 1, 2), spawnerAt);
    }

    private void hit(String name, Entity entity, int times) {
        for (int i = 0; i < times; i++) {
            // Sends one "attack" line per hit through runLine, so each hit is a separate attack
            // event.
            server.runLine(name + ": attack " + entity.getEntityId());
        }
    }

    private void enchant(UnderworldPlayer player, GearType type, String id, int level) {
        player.getGear().getEnchantsAndLevels(type).addOrUpdateEnchantment(EnchantRegister.getInstance().getEnchantmentFromID(id), level);
        // Handing the gear out again after the record changes is what puts the new enchant on the
        // worn items.
        player.giveGear();
    }

    private boolean procCancelled(Enchantment enchantment, UnderworldPlayer player) {
        // Fires the proc event for that player directly and reports whether a listener cancelled
        // it.
        EnchantProcOnEntityEvent event = new EnchantProcOnEntityEvent(enchantment, player.getPlayer());
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }
}
