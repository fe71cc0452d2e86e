/*
 * Shows a six-row menu for editing the settings of a wave spawner at one block location, and keeps
 * the edited values in this object's fields. All three constructors end in the list constructor,
 * which stores the values and then builds the menu. The tier, boss-spawner and time buttons change
 * a field and redraw their own slot. The boss and loot buttons open other menus. Closing the menu
 * writes the fields back: it updates the spawner the manager has cached for the location, or adds
 * a new one if none is cached.
 */
package net.selvalor.underworld.inventories.wavespawner;

import dev.triumphteam.gui.components.GuiAction;
import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.selvalor.crankedutils.utils.PlayerUtils;
import net.selvalor.crankedutils.utils.StringUtils;
import net.selvalor.crankedutils.utils.TimeUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.loottable.struct.LootTableType;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.items.WaveSpawnerItem;
import net.selvalor.underworld.struct.wavespawner.BossToSpawn;
import net.selvalor.underworld.struct.wavespawner.WaveSpawner;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerManager;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;
import net.selvalor.underworld.utils.WaveSpawnerUtils;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class WaveSpawnerSettingsUI{

    /**
     * Built once by initialiseInventory; the slot actions later redraw single items in it through
     * updateItem.
     */
    private Gui waveSpawnerInventory;

    /**
     * Working copies of the spawner settings. Clicks change them, and they are applied only when
     * the menu closes.
     */
    private WaveSpawnerTier waveSpawnerTier;
    private int time;
    private boolean bossSpawner;

    private final Player player;
    private final Location location;

    /**
     * The same list object is handed to the boss menu and saved on close, so the two menus share
     * it.
     */
    private List<BossToSpawn> bossesToSpawn;
    private final LootTableType loot;

    /**
     * Read from the plugin singleton when the object is created, so the plugin instance must
     * already be set by then.
     */
    private final WaveSpawnerManager waveSpawnerManager = UnderworldPlugin.getInstance().getWaveSpawnerManager();


    public WaveSpawnerSettingsUI(Player player, Location location, WaveSpawner waveSpawner){
        // Copies the spawner's boss list into a new ArrayList, so edits made through this menu do
        // not touch the spawner's own list until the close action passes the list back.
        this(player, location, waveSpawner.getTimeBetweenEachWaves(), waveSpawner.getWaveSpawnerTier(), waveSpawner.getLootTableType(), waveSpawner.isBossSpawner(), new ArrayList<>(waveSpawner.getBossesToSpawn()));
    }

    public WaveSpawnerSettingsUI(Player player, Location location, int time, WaveSpawnerTier waveSpawnerTier, LootTableType lootTableType, boolean bossSpawner, BossToSpawn... bossesToSpawn) {
        // Turns the varargs into a list; with no bosses given, this yields an empty list.
        this(player, location, time, waveSpawnerTier, lootTableType, bossSpawner, Arrays.stream(bossesToSpawn).collect(Collectors.toList()));
    }

    public WaveSpawnerSettingsUI(Player player, Location location, int time, WaveSpawnerTier waveSpawnerTier, LootTableType lootTableType, boolean bossSpawner, List<BossToSpawn> bossesToSpawn) {
        this.player = player;
        this.location = location;

        this.time = time;
        this.waveSpawnerTier = waveSpawnerTier;

        this.bossesToSpawn = bossesToSpawn;
        this.loot = lootTableType;
        this.bossSpawner = bossSpawner;

        // Must run after every field is set, because the item builders read time, tier, loot and
        // bossSpawner. A null loot, for example, would fail in loot.name().
        initialiseInventory();
    }


    private void initialiseInventory(){
        // Interactions are disabled so items cannot be taken out; the click actions attached to
        // GuiItems still run.
        waveSpawnerInventory = Gui.gui().title(Component.text("Wave Spawner Settings")).rows(6).disableAllInteractions().create();

        // The border is filled first so that the setItem calls below replace the filler. Row 1,
        // column 5 lies on the top border and only holds the fix button because it is set
        // afterwards.
        waveSpawnerInventory.getFiller().fillBorder(new GuiItem(WaveSpawnerUtils.createFillerItem()));

        waveSpawnerInventory.setItem(1, 5, new GuiItem(createFixWaveSpawnerItem(), getFixAction()));

        waveSpawnerInventory.setItem(3,3, new GuiItem(createEditBossItem(), getEditBossAction()));
        waveSpawnerInventory.setItem(3,5, new GuiItem(createEditTimeBetweenWavesItem(), getEditTimeAction()));
        waveSpawnerInventory.setItem(3,7, new GuiItem(createEditBlockDifficultyItem(), getEditDifficultyAction()));
        waveSpawnerInventory.setItem(5, 3, new GuiItem(createEditLootItem(), getEditLootTableAction()));

        waveSpawnerInventory.setItem(5, 5, new GuiItem(createIsBossSpawnerItem(), getIsBossSpawnerAction()));

        waveSpawnerInventory.setItem(5, 7, new GuiItem(createGetNewWavePlacerItem(), getNewWavePlacerItemAction()));

        waveSpawnerInventory.setCloseGuiAction(getCloseInventoryAction());
    }

    /**
     * The material change comes first and happens whether or not a spawner is cached for the
     * location.
     */
    private GuiAction<InventoryCloseEvent> getCloseInventoryAction(){
        return event ->{
            location.getBlock().setType(waveSpawnerTier.getMaterial());
            // On an existing spawner, every edited field is copied over before the block and
            // hologram are refreshed, so they show the new tier.
            if(waveSpawnerManager.containsKey(location)){
                WaveSpawner waveSpawner = waveSpawnerManager.getFromCache(location);

                waveSpawner.setWaveSpawnerTier(waveSpawnerTier);
                waveSpawner.setTimeBetweenEachWaves(time);
                waveSpawner.setBossesToSpawn(bossesToSpawn);
                waveSpawner.setLootTableType(loot);
                waveSpawner.setBossSpawner(bossSpawner);

                waveSpawner.spawnWaveSpawnerBlock();
                waveSpawner.updateHologramTier();
            }else{
                // With no cached spawner at this location, one is created from the current field
                // values and registered with the manager.
                waveSpawnerManager.addToCache(new WaveSpawner(location, waveSpawnerTier, time, this.loot, bossSpawner, bossesToSpawn));
            }
        };
    }

    private GuiAction<InventoryClickEvent> getEditBossAction(){
          return event -> {
            // Passes this menu's own list, not a copy, together with the location.
            WaveSpawnerSelectBossUI waveSpawnerSelectBossUI = new WaveSpawnerSelectBossUI(bossesToSpawn, location);
            waveSpawnerSelectBossUI.getWaveSpawnerBossInventory().open(event.getWhoClicked());
          };
    }

    private GuiAction<InventoryClickEvent> getEditLootTableAction(){
        return event -> {
            // Passes the loot value this menu currently holds. Because the field is final, this
            // instance keeps the loot it was built with.
            WaveSpawnerSelectLoot waveSpawnerSelectLoot = new WaveSpawnerSelectLoot(loot, location);
            waveSpawnerSelectLoot.getWaveSpawnerLootUI().open(event.getWhoClicked());
        };
    }

    private GuiAction<InventoryClickEvent> getEditDifficultyAction(){
        return event -> {
            // Each click moves to whatever next() returns. The slot item is rebuilt because the
            // ItemStack placed at start-up does not follow the field.
            waveSpawnerTier = waveSpawnerTier.next();
            waveSpawnerInventory.updateItem(3, 7, createEditBlockDifficultyItem());
        };
    }

    private GuiAction<InventoryClickEvent> getIsBossSpawnerAction(){
        return event -> {
            // Flips the flag on each click and redraws slot (5, 5) so its lore shows the new
            // value.
            bossSpawner = !bossSpawner;
            waveSpawnerInventory.updateItem(5, 5, createIsBossSpawnerItem());
        };
    }

    private GuiAction<InventoryClickEvent> getEditTimeAction(){
      return event -> {
          // Plain clicks change time by 1 and shift clicks by 60. Any other click type leaves time
          // unchanged but still redraws the slot. Nothing bounds the value: from 30, a shift-right
          // click sets it to -30.
          switch (event.getClick()){
              case RIGHT -> time -= 1;
              case LEFT -> time += 1;
              case SHIFT_LEFT -> time += 60;
              case SHIFT_RIGHT -> time -= 60;
          }
          waveSpawnerInventory.updateItem(3, 5, createEditTimeBetweenWavesItem());
      };
    }

    private GuiAction<InventoryClickEvent> getNewWavePlacerItemAction(){
        return event ->{
            // The placer item is built from this menu's location alone; none of the edited fields
            // are passed to it.
            PlayerUtils.giveOrDropProtectedItem(player, WaveSpawnerItem.getWaveSpawnerItem(getLocation()), 10);
        };
    }

    private GuiAction<InventoryClickEvent> getFixAction(){
        return event -> {
            // Resets the block to the current tier's material even when no spawner is cached for
            // the location. The remaining steps run only for a cached spawner.
            location.getBlock().setType(waveSpawnerTier.getMaterial());
            if(waveSpawnerManager.containsKey(location)){
                WaveSpawner waveSpawner = waveSpawnerManager.getFromCache(location);
                // Clears the reward list and the wave's mobs before respawning the block and
                // hologram, leaving the spawner without leftover wave state.
                waveSpawner.resetCanCollectRewardsList();
                waveSpawner.clearMobsFromWave();
                waveSpawner.spawnWaveSpawnerBlock();
                waveSpawner.updateHologramTier();
            }
        };
    }

    private ItemStack createFixWaveSpawnerItem(){
        return new ItemBuilder(new ItemStack(Material.GOLD_SWORD)).setName("&4Fix Wave Spawner")
                .setLore(new String[]{"", "&7Left-Click attempts fix any potential issues", "&7with this wave spawner"})
                .colorize()
                .build();
    }

    /**
     * The lore reads isBossSpawner(), so the toggle action must rebuild this item for the
     * displayed value to change.
     */
    private ItemStack createIsBossSpawnerItem(){
        return new ItemBuilder(new ItemStack(Material.GOLD_SWORD)).setName("&4Is Boss Spawner")
                .setLore(new String[]{
                        "",
                        "&7Left-Click to choose if",
                        "&7the spawner will be a boss spawner",
                        "",
                        "&cIs Boss Spawner: &7" + isBossSpawner()})
                .colorize()
                .build();
    }

    private ItemStack createEditBossItem(){
        return new ItemBuilder(new ItemStack(Material.DRAGON_EGG)).setName("&4Edit Boss")
                .setLore(new String[]{"", "&7Left-Click to choose which", "&7boss will be spawned every wave"})
                .colorize()
                .build();
    }

    /**
     * Shows time through TimeUtils.formatSeconds; it is rebuilt after every time click.
     */
    private ItemStack createEditTimeBetweenWavesItem(){
        return new ItemBuilder(new ItemStack(Material.WATCH)).setName("&4Edit Time Between Waves")
                .setLore(new String[]{
                        "",
                        "&7Left-Click to choose",
                        "&7the time between each wave",
                        "",
                        "&cCurrent Time: &7" + TimeUtils.formatSeconds(time)})
                .colorize()
                .build();
    }

    /**
     * The lore shows the tier's formatted name, which changes as the difficulty button cycles
     * tiers.
     */
    private ItemStack createEditBlockDifficultyItem(){
        return new ItemBuilder(new ItemStack(Material.CHEST)).setName("&4Edit Spawner Difficulty")
                .setLore(new String[]{
                        "",
                        "&7Left-Click to cycle through",
                        "&7the different difficulties",
                        "",
                        "&cCurrent Difficulty: &7" + waveSpawnerTier.getFormatedName()})
                .colorize()
                .build();
    }

    /**
     * Turns the loot enum's name into display text with StringUtils.toNiceString; loot must not be
     * null.
     */
    private ItemStack createEditLootItem(){
        return new ItemBuilder(new ItemStack(Material.HOPPER_MINECART)).setName("&4Edit Loot")
                .setLore(new String[]{
                                "",
                                "&7Left-Click to choose",
                                "&7the loot that will be given",
                                "&7at the end of a wave",
                                "",
                                "&cCurrent Loot: &7" + StringUtils.toNiceString(loot.name())})
                .colorize()
                .build();
    }

    private ItemStack createGetNewWavePlacerItem(){
        return new ItemBuilder(new ItemStack(Material.JUKEBOX)).setName("&4New Wave Spawner Placer")
                .setLore(new String[]{
                        "",
                        "&7Left-Click to get a new",
                        "&7wave spawner placer with",
                        "&7your current settings"})
                .colorize()
                .build();
    }

    /**
     * Callers open the menu through this Gui, as the boss and loot buttons do for their own menus.
     */
    public Gui getWaveSpawnerInventory() {
        return waveSpawnerInventory;
    }

    public WaveSpawnerTier getWaveSpawnerTier() {
        return waveSpawnerTier;
    }

    public int getTime() {
        return time;
    }

    public boolean isBossSpawner() {
        return bossSpawner;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getLocation() {
        return location;
    }

    public List<BossToSpawn> getBossesToSpawn() {
        return bossesToSpawn;
    }

    public LootTableType getLoot() {
        return loot;
    }

    public WaveSpawnerManager getWaveSpawnerManager() {
        return waveSpawnerManager;
    }

    public void setWaveSpawnerInventory(Gui waveSpawnerInventory) {
        this.waveSpawnerInventory = waveSpawnerInventory;
    }

    /**
     * The setters change fields without redrawing any slot, so the menu can show old values. The
     * close action still saves whatever the fields hold.
     */
    public void setWaveSpawnerTier(WaveSpawnerTier waveSpawnerTier) {
        this.waveSpawnerTier = waveSpawnerTier;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setBossSpawner(boolean bossSpawner) {
        this.bossSpawner = bossSpawner;
    }

    /**
     * Replaces the list that the close action will store on the spawner; the boss menu opened
     * earlier keeps the old list.
     */
    public void setBossesToSpawn(List<BossToSpawn> bossesToSpawn) {
        this.bossesToSpawn = bossesToSpawn;
    }
}
