/*
 * Walks players through the plugin's inventory menus by sending "Name: click slot" lines. It reads
 * the open inventory's title and items with colours stripped. Each test starts a server in a
 * temporary folder with Steve as a plain player. data and got are shared with CommandsTest.
 */
package net.selvalor.underworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.selvalor.loottable.LootTableAPI;
import net.selvalor.loottable.struct.LootTableType;
import net.selvalor.underworld.struct.player.UnderworldPlayer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

class MenusTest {

    @TempDir
    Path folder;
    StandInServer server;
    StandInPlayer steve;

    @BeforeEach
    void start() {
        server = TestServer.start(folder);
        steve = server.join("Steve", false);
    }

    void run(String... lines) {
        TestServer.run(server, lines);
    }

    static UnderworldPlayer data(StandInPlayer player) {
        return UnderworldPlugin.getInstance().getUnderworldPlayerManager().getOrCreate(player);
    }

    /**
     * Returns true on any received line containing the text. Unlike ItemsAndRulesTest.got, it does
     * not count.
     */
    static boolean got(StandInPlayer player, String text) {
        return player.getReceived().stream().anyMatch(line -> line.contains(text));
    }

    static String title(StandInPlayer player) {
        return ChatColor.stripColor(player.getOpenInventory().getTitle());
    }

    /** Name and lore lines of an item, joined by "|", colours stripped. */
    static String text(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        // An item without lore yields just its name, with no trailing "|".
        return ChatColor.stripColor(meta.getDisplayName() + (meta.hasLore() ? "|" + String.join("|", meta.getLore()) : ""));
    }

    static String top(StandInPlayer player, int slot) {
        return text(player.getOpenInventory().getTopInventory().getItem(slot));
    }

    @Test
    void mainMenuOpensForAPlayerWithItsInfoSkullAndNotForTheConsole() {
        // /expedition opens the main menu. Slot 49 is the info item showing level, tier, exp and
        // the 5 essence just added.
        run("cue add 5 Steve", "Steve: /expedition");
        assertEquals("Cranked Underworld", title(steve));
        assertEquals("Steve's Levels Info||Player Info| * Level: 1| * Tier: Tier I| * Experience: 0| * Essence: 5", top(steve, 49));
        assertTrue(top(steve, 22).startsWith("Underworld Loot|") && top(steve, 24).startsWith("Levels|")
                && top(steve, 30).startsWith("Underworld Armor|") && top(steve, 32).startsWith("Warp to Underworld|"));
        run("uw");
        // The console gets a refusal instead of a menu.
        assertTrue(server.getOutput().contains("Command can't be executed through the console!"));
    }

    @Test
    void lootTierViewListsItsItemsAndOnlyAnAdminsClickCopiesOne() {
        StandInPlayer alex = server.join("Alex", true);
        // Steve opens the loot menu, tier slot 1 and the first item. As a non-admin he receives
        // nothing.
        run("Steve: /uw", "Steve: click 22", "Steve: click 1", "Steve: click 10");
        run("Alex: /uw", "Alex: click 22", "Alex: click 1", "Alex: click 10");
        // Tier II's items fill the slots from 10 onward, in the order the loot table returns them.
        assertEquals("Underworld Loot Tier: II", title(alex));
        List<ItemStack> loot = LootTableAPI.getAllLootFromLootTable(LootTableType.UNDERWORLD_TIER_2);
        for (int i = 0; i < loot.size(); i++) assertEquals(text(loot.get(i)), top(alex, 10 + i));
        // Alex's click copies the first loot item into his inventory slot 0.
        assertEquals(text(loot.get(0)), text(alex.getInventory().getItem(0)));
        assertNull(steve.getInventory().getItem(0));
        // Slot 49 goes back to the loot menu, and slot 8 from there to the main menu.
        run("Alex: click 49");
        assertEquals("Underworld Loot", title(alex));
        run("Alex: click 8");
        assertEquals("Cranked Underworld", title(alex));
    }

    @Test
    void enchantBookBuysTheNextLevelForItsPriceUntilTheMax() {
        // Shield's first level costs 70 and Steve has no essence, so he is told the missing
        // amount.
        run("Steve: tp world_underworld 5 65 5", "Steve: /uw", "Steve: click 30", "Steve: click 22", "Steve: click 10");
        assertEquals("Underworld Leggings Enchants", title(steve));
        assertTrue(got(steve, "You are missing 70 essence"));
        // 1100 − 70 = 1030. The next level lists 140, and the leggings in slot 37 now show Shield
        // I.
        run("cue add 1100 Steve", "Steve: click 10");
        assertEquals(1030, data(steve).getEssence());
        assertTrue(top(steve, 10).startsWith("Shield (Level: I)|") && top(steve, 10).contains("Price: 140☯"));
        assertTrue(text(steve.getInventory().getItem(37)).contains("|Shield I|"));
        // These clicks bring the total spent to 1050, leaving 50. One of them meets the max, after
        // which the item reads MAX.
        run("Steve: click 10", "Steve: click 10", "Steve: click 10", "Steve: click 10", "Steve: click 10");
        assertTrue(got(steve, "You have reached the max level for this enchantment"));
        assertEquals(50, data(steve).getEssence());
        assertTrue(top(steve, 10).startsWith("Shield (Level: MAX)|"));
    }

    @Test
    void gemUpgradeChecksMaxLevelTierAndEssence() {
        // The first gem upgrade costs 10.
        run("Steve: /uw", "Steve: click 30", "Steve: click 31", "Steve: click 31");
        assertTrue(got(steve, "You are missing 10 essence"));
        // 15 − 10 = 5, and the gem reaches level 2.
        run("cue add 15 Steve", "Steve: click 31");
        assertEquals(5, data(steve).getEssence());
        assertEquals(2, data(steve).getHealingGemLevel());
        assertTrue(top(steve, 31).contains("Current Gem Level: 2"));
        // Level 5 needs a higher tier and level 15 is the max. Neither refusal takes essence.
        data(steve).setHealingGemLevel(5);
        run("Steve: /uw", "Steve: click 30", "Steve: click 31");
        assertTrue(got(steve, "not the required underworld tier"));
        data(steve).setHealingGemLevel(15);
        run("Steve: /uw", "Steve: click 30", "Steve: click 31");
        assertTrue(got(steve, "max level for this heart"));
        assertEquals(5, data(steve).getEssence());
    }

    @Test
    void levelsMenuPagesAndHandsARewardOutOnce() {
        StandInPlayer alex = server.join("Alex", true);
        // additem needs a held item. Alex then adds 3 diamonds and a command to level 2. The
        // dashes in the command become spaces, and {player} becomes the claimer's name.
        run("Alex: /cul additem 2");
        assertTrue(got(alex, "You need an item in your hand"));
        run("Alex: give DIAMOND 3", "Alex: /cul additem 2", "Alex: /cul addcommand 2 say-hi-{player} Greeting",
                "Alex: /cul setlevel Steve 2", "Steve: /uw", "Steve: click 24", "Steve: click 51");
        // Slot 51 turns to the next page, which starts with level 29 in slot 10. Slot 47 turns
        // back.
        assertEquals("Underworld Levels Menu", title(steve));
        assertTrue(top(steve, 10).startsWith("Level 29|"));
        // Clicking level 2 twice gives the diamonds and runs the command only once.
        run("Steve: click 47", "Steve: click 11", "Steve: click 11");
        assertEquals(3, steve.getInventory().getItem(0).getAmount());
        assertEquals(1, server.getOutput().stream().filter("[Server] hi Steve"::equals).count());
        // Level 2 reads CLAIMED, and level 3, above Steve's level, reads LOCKED.
        assertTrue(top(steve, 11).endsWith("- Greeting||CLAIMED") && top(steve, 12).endsWith("|LOCKED"));
    }

    @Test
    void warpWaitsFiveStillSecondsUnlessTheInventoryIsFullOrThePlayerMoves() {
        StandInPlayer alex = server.join("Alex", true);
        // Holding a bone blocks the warp from slot 11.
        run("Steve: give BONE", "Steve: /uw", "Steve: click 32", "Steve: click 11");
        assertTrue(got(steve, "You need an empty inventory"));
        steve.getInventory().clear();
        // Two warp clicks yield one request, and moving to the world "world" cancels it within 20
        // ticks.
        run("Steve: click 11", "Steve: click 13", "Steve: tp world 3 64 3");
        assertTrue(got(steve, "Warping you in 5s") && got(steve, "You already have an active teleportation request."));
        server.tick(20);
        assertTrue(got(steve, "Pending teleportation request cancelled."));
        run("Steve: /uw", "Steve: click 32", "Steve: click 13");
        // The warp waits 5 seconds: at 95 ticks Steve is still in "world", and by 105 ticks he is
        // warped to 200.5 65 0.5 with a gold sword in slot 0.
        server.tick(95);
        assertEquals("world", steve.getWorld().getName());
        server.tick(10);
        assertEquals(new Location(server.getWorld("world_underworld"), 200.5, 65, 0.5), steve.getLocation());
        assertEquals(Material.GOLD_SWORD, steve.getInventory().getItem(0).getType());
        // Alex, an admin, warps from slot 31 with no ticks run, to X 1000.5, even with a bone in
        // his inventory.
        run("Alex: give BONE", "Alex: /uw", "Alex: click 32", "Alex: click 31");
        assertEquals(1000.5, alex.getLocation().getX());
    }
}
