/*
 * Starts the Underworld plugin and wires its parts together. onEnable stops unless the underworld
 * world is loaded. It then registers bosses and enchantments, builds the Gson used for storage and
 * loads config, warps, wave spawners, players, levels and gear. Only after that does it register
 * commands and listeners and schedule the repeating tasks. onDisable saves whatever managers were
 * created, and both phases clear monsters and animals from the world. Other classes reach the
 * managers through the static getInstance and the getters, which stay null until onEnable has set
 * them.
 */
package net.selvalor.underworld;

import java.util.List;

import me.mattstudios.mf.base.CommandBase;
import me.mattstudios.mf.base.CommandManager;
import me.mattstudios.mf.base.components.TypeResult;

import net.selvalor.bosses.struct.Boss;
import net.selvalor.bosses.struct.BossRegister;
import net.selvalor.crankedenchants.struct.EnchantRegister;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedutils.utils.PluginUtils;
import net.selvalor.crankedutils.utils.serializer.location.LocationSerializerDeserializer;
import net.selvalor.storageutils.StorageUtils;
import net.selvalor.storageutils.gson.Gson;
import net.selvalor.storageutils.utils.ItemStackDeserializer;
import net.selvalor.storageutils.utils.ItemStackSerializer;
import net.selvalor.storageutils.utils.LocationDeserializer;
import net.selvalor.storageutils.utils.LocationSerializer;
import net.selvalor.underworld.commands.AdminUnderworldEssenceCommand;
import net.selvalor.underworld.commands.AdminUnderworldLevelsCommand;
import net.selvalor.underworld.commands.AdminWaveSpawnerCommand;
import net.selvalor.underworld.commands.UnderworldCommand;
import net.selvalor.underworld.eventmanager.calculator.EventCalculator;
import net.selvalor.underworld.eventmanager.listeners.ApplyGlobalBoosterListener;
import net.selvalor.underworld.eventmanager.listeners.ApplyPersonalBoosterListener;
import net.selvalor.underworld.eventmanager.listeners.ExtraDamageListener;
import net.selvalor.underworld.eventmanager.manager.GlobalEventManager;
import net.selvalor.underworld.eventmanager.manager.PlayerEventManager;
import net.selvalor.underworld.eventmanager.struct.EventType;
import net.selvalor.underworld.eventmanager.tasks.EventTimerTickTask;
import net.selvalor.underworld.eventmanager.tasks.GlobalEventBroadcastTask;
import net.selvalor.underworld.eventmanager.tasks.GlobalEventStartTask;
import net.selvalor.underworld.listeners.UnderworldEnchantsListener;
import net.selvalor.underworld.listeners.UnderworldItemListener;
import net.selvalor.underworld.listeners.UnderworldMobListener;
import net.selvalor.underworld.listeners.UnderworldPlayerListeners;
import net.selvalor.underworld.listeners.WaveSpawnerListeners;
import net.selvalor.underworld.struct.config.ConfigManager;
import net.selvalor.underworld.struct.enchants.Banish;
import net.selvalor.underworld.struct.enchants.Collector;
import net.selvalor.underworld.struct.enchants.Gatherer;
import net.selvalor.underworld.struct.enchants.Grace;
import net.selvalor.underworld.struct.enchants.Hunter;
import net.selvalor.underworld.struct.enchants.LevelUp;
import net.selvalor.underworld.struct.enchants.Looter;
import net.selvalor.underworld.struct.enchants.Scavenger;
import net.selvalor.underworld.struct.enchants.Shield;
import net.selvalor.underworld.struct.gear.UnderworldGearManager;
import net.selvalor.underworld.struct.levels.UnderworldLevelManager;
import net.selvalor.underworld.struct.mobs.bosses.Demon;
import net.selvalor.underworld.struct.mobs.bosses.Devil;
import net.selvalor.underworld.struct.mobs.bosses.GrimReaper;
import net.selvalor.underworld.struct.mobs.bosses.HellHound;
import net.selvalor.underworld.struct.mobs.bosses.Imp;
import net.selvalor.underworld.struct.mobs.bosses.Loki;
import net.selvalor.underworld.struct.mobs.bosses.Wraith;
import net.selvalor.underworld.struct.player.UnderworldPlayerManager;
import net.selvalor.underworld.struct.typeadapters.BossDeserializer;
import net.selvalor.underworld.struct.typeadapters.BossSerializer;
import net.selvalor.underworld.struct.typeadapters.UnderworldPlayerGearSerializer;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerManager;
import net.selvalor.underworld.tasks.UnderworldPlayersSaveTask;
import net.selvalor.underworld.tasks.WaveSpawnerHologramUpdateTask;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class UnderworldPlugin extends JavaPlugin {

    /**
     * onEnable looks up this world by exact name before doing anything else, and
     * removeInvalidEntities clears mobs from it.
     */
    public final static String UNDERWORLD_WORLD_NAME = "world_underworld";

    /**
     * Static and mutable; it is null until updateUnderworldWarpLocations first runs, and each
     * later call replaces the whole list rather than editing it.
     */
    public static List<Location> UNDERWORLD_SPAWN_LOCATIONS;

    /**
     * Assigned at the very start of onEnable and set back to null in onDisable, so getInstance
     * returns null outside that window.
     */
    private static UnderworldPlugin instance;

    private WaveSpawnerManager waveSpawnerManager;

    private UnderworldLevelManager underworldLevelManager;

    private UnderworldPlayerManager underworldPlayerManager;

    private CommandManager commandManager;

    private ConfigManager configManager;

    private UnderworldGearManager underworldGearManager;

    private GlobalEventManager globalEventManager;

    private PlayerEventManager playerEventManager;

    private EventCalculator eventCalculator;
    /**
     * Built once in onEnable from the shared StorageUtils Gson plus this plugin's adapters, and
     * handed out through getGson.
     */
    private Gson gson;

    @Override
    public void onEnable() {
        // Set before anything else so that code run during the rest of startup can already reach
        // the plugin through getInstance.
        instance = this;

        // If the world is missing, the method returns before any manager is created, so every
        // manager field stays null; onDisable's null checks depend on this.
        if(Bukkit.getWorld(UNDERWORLD_WORLD_NAME) == null) {
            getLogger().severe("Required world '" + UNDERWORLD_WORLD_NAME + "' is not loaded; disabling Underworld.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        BossRegister.getInstance().registerAll(new Boss[]{new Wraith(), new Demon(), new GrimReaper(), new HellHound(), new Imp(), new Devil(), new Loki()});

        EnchantRegister.getInstance().registerAll(new Enchantment[]{
                new Collector(),
                new Scavenger(),
                new LevelUp(),

                new Hunter(),
                new Gatherer(),
                new Shield(),
                new Grace(),
                new Banish(),

                new Looter()
        });

        // ItemStack, Boss and Location each get adapters registered on one builder. serializeNulls
        // is a builder-wide switch, so null fields are written out for every type, not only
        // Location.
        gson = StorageUtils.getInstance().getGson().newBuilder()
                .registerTypeAdapter(ItemStack.class, new ItemStackDeserializer()).setLenient()
                .registerTypeAdapter(ItemStack.class, new ItemStackSerializer()).setLenient()
                .registerTypeAdapter(Location.class, new UnderworldPlayerGearSerializer()).serializeNulls().setLenient()
                .registerTypeAdapter(Boss.class, new BossSerializer()).setLenient()
                .registerTypeAdapter(Boss.class, new BossDeserializer()).setLenient()
                .registerTypeAdapter(Location.class, new LocationSerializer()).setLenient()
                .registerTypeAdapter(Location.class, new LocationDeserializer()).setLenient()
                .create();

        // The config must be set up before updateUnderworldWarpLocations, which reads the SETTINGS
        // file through configManager and would throw on a null manager.
        configManager = new ConfigManager(this);
        configManager.setupFiles();

        this.updateUnderworldWarpLocations();

        // The spawners are loaded first, then their holograms are built, then the defaults are
        // loaded.
        this.waveSpawnerManager = new WaveSpawnerManager(this);
        this.waveSpawnerManager.loadAll();
        this.waveSpawnerManager.loadAllHolograms();
        this.waveSpawnerManager.loadDefaultWaveSpawnerValues();

        // Every manager must exist before the commands are built below. The command constructors
        // copy them into final fields through the getters, so a manager created later would be
        // stored as null.
        this.underworldPlayerManager = new UnderworldPlayerManager();
        this.underworldPlayerManager.loadAll();

        this.underworldLevelManager = new UnderworldLevelManager();
        this.underworldLevelManager.loadAll();

        this.underworldGearManager = new UnderworldGearManager(this);
        this.underworldGearManager.initialisePricesAndTypes();

        // The EventType parameter handler is registered before the commands, so it is in place
        // when register processes their method arguments.
        commandManager = new CommandManager(this);
        this.registerCommandParameters();
        commandManager.register(new CommandBase[]{
                new AdminWaveSpawnerCommand(this),
                new AdminUnderworldLevelsCommand(this),
                new UnderworldCommand(this),
                new AdminUnderworldEssenceCommand(this)
        });

        PluginUtils.registerListeners(this, new Listener[]{
                new WaveSpawnerListeners(this),
                new UnderworldPlayerListeners(this),
                new UnderworldMobListener(this),
                new UnderworldEnchantsListener(),
                new UnderworldItemListener(this),
                new ExtraDamageListener(this),
                new ApplyPersonalBoosterListener(this),
                new ApplyGlobalBoosterListener(this)
        });

        // Runs on the main thread every 20 ticks, which is once a second at the normal 20 ticks
        // per second, starting after one second.
        Bukkit.getScheduler().runTaskTimer(
                this,
                new WaveSpawnerHologramUpdateTask(this),
                20L,
                20L
        );

        // Runs off the main thread every 6000 ticks (6000 / 20 = 300 s, so five minutes), with the
        // first save also after five minutes.
        Bukkit.getScheduler().runTaskTimerAsynchronously(
                this,
                new UnderworldPlayersSaveTask(this),
                6000L,
                6000L
        );

        // These three are created before the tasks below, which are each given the plugin.
        globalEventManager = new GlobalEventManager();
        playerEventManager = new PlayerEventManager();
        eventCalculator = new EventCalculator(this);

        GlobalEventStartTask globalEventStartTask = new GlobalEventStartTask(this);
        // First run after 20 × 30 = 600 ticks (30 s), then every 20 × 60 × 60 = 72000 ticks, which
        // is one hour.
        globalEventStartTask.runTaskTimer(this,  20L * 30L, 20L * 60L * 60L);

        EventTimerTickTask eventTimerTickTask = new EventTimerTickTask(this);
        // First run after 30 s, then every 20 × 5 = 100 ticks (5 s).
        eventTimerTickTask.runTaskTimer(this,  20L * 30L, 20L * 5L);

        GlobalEventBroadcastTask globalEventBroadcastTask = new GlobalEventBroadcastTask(this);
        // First run after 30 s, then every 20 × 60 × 15 = 18000 ticks (15 minutes).
        globalEventBroadcastTask.runTaskTimer(this,  20L * 30L, 20L * 60L * 15L);

        // Deferred by one tick so the mob sweep runs from the scheduler rather than inside
        // onEnable.
        Bukkit.getScheduler().runTaskLater(this, this::removeInvalidEntities, 1L);
    }

    @Override
    public void onDisable() {
        // A manager can be null here if onEnable returned early because the world was missing,
        // hence the checks.
        if(this.waveSpawnerManager != null) {
            // The holograms are removed and the spawners saved before purge runs.
            this.waveSpawnerManager.removeAllHolograms();
            this.waveSpawnerManager.saveAll();
            this.waveSpawnerManager.purge();
        }

        if(this.underworldPlayerManager != null)
            this.underworldPlayerManager.saveAll();

        if(this.underworldLevelManager != null)
            this.underworldLevelManager.saveAll();

        // Safe when onEnable bailed out, because removeInvalidEntities returns on a missing world.
        removeInvalidEntities();

        instance = null;
    }

    private void registerCommandParameters() {
        // Accepts any case: "xp" is looked up as "XP". A name with no matching constant resolves
        // to null, and the commands answer that with the wrong-usage message.
        commandManager.getParameterHandler().register(EventType.class, argument -> {
            try {
                EventType eventType = EventType.valueOf(String.valueOf(argument).toUpperCase());
                return new TypeResult(eventType, argument);
            } catch (IllegalArgumentException e) {
                return new TypeResult(argument);
            }
        });
    }


    /**
     * Reads the string list "warps" under the "underworld" section of the SETTINGS config and
     * deserialises it into locations. If that section is absent, getConfigurationSection returns
     * null and this throws.
     */
    public void updateUnderworldWarpLocations() {
        final List<String> underworldWarpsLocationsAsString = this.configManager.getConfig(ConfigManager.ConfigFile.SETTINGS)
                .getConfigurationSection("underworld").getStringList("warps");

        UNDERWORLD_SPAWN_LOCATIONS = LocationSerializerDeserializer.deserializeArray(underworldWarpsLocationsAsString);
    }

    /**
     * Removes every entity in the underworld that is a Monster or an Animals. Players and all
     * other entity types are left in place. If the world is not loaded it does nothing.
     */
    private void removeInvalidEntities() {
        World world = Bukkit.getWorld(UNDERWORLD_WORLD_NAME);

        if(world == null)
            return;

        for (Entity entity : world.getEntities()) {
            if (entity instanceof Monster || entity instanceof Animals) {
                entity.remove();
            }
        }
    }

    public WaveSpawnerManager getWaveSpawnerManager() {
        return waveSpawnerManager;
    }

    public UnderworldLevelManager getUnderworldLevelManager() {
        return underworldLevelManager;
    }

    public UnderworldPlayerManager getUnderworldPlayerManager() {
        return underworldPlayerManager;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public UnderworldGearManager getUnderworldGearManager() {
        return underworldGearManager;
    }

    public GlobalEventManager getGlobalEventManager() {
        return globalEventManager;
    }

    public PlayerEventManager getPlayerEventManager() {
        return playerEventManager;
    }

    public EventCalculator getEventCalculator() {
        return eventCalculator;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Null before onEnable runs and after onDisable.
     */
    public static UnderworldPlugin getInstance() {
        return instance;
    }
}
