// Stand-in server (the host's part, see README): worlds, players, plug-ins, commands and the
// scheduler of a Bukkit server, run by ticks. Everything it prints is also kept for tests.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public class StandInServer implements Server {
    /** The stand-in plug-ins, enabled in this order before plugins/*.jar; null: no code of its own. */
    private static final String[][] STAND_IN_PLUGINS = {
            {"CrankedUtils", "net.selvalor.crankedutils.CrankedUtils"},
            {"StorageUtils", "net.selvalor.storageutils.StorageUtils"},
            {"Bosses", "net.selvalor.bosses.BossPlugin"},
            {"CrankedEnchants", "net.selvalor.crankedenchants.CrankedEnchants"},
            {"LunarClient-API", "com.lunarclient.bukkitapi.LunarClientAPI"},
            {"LootTable", null}, {"LootFilter", null}, {"Leaderboards", null}, {"Shards", null},
            {"HolographicDisplays", null}, {"NBTAPI", null}};

    private final File folder;
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    /** Where each player who quit in this run left, as the host puts them back there on joining. */
    private final Map<UUID, Location> leftAt = new HashMap<>();
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
    private final StandInConsoleSender console = new StandInConsoleSender(this);
    private final Console consoleLines = new Console(this);
    private final List<String> output = new ArrayList<>();
    private int nextEntityId = 1;
    private boolean stopped;

    /** A server in that folder with those worlds loaded; it becomes Bukkit's server. */
    public StandInServer(File folder, String... worldNames) {
        this.folder = folder;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print((record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ") + record.getMessage());
                if (record.getThrown() != null) {
                    print(record.getThrown().toString());
                    for (StackTraceElement element : record.getThrown().getStackTrace()) {
                        print("\tat " + element);
                    }
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        for (String name : worldNames) {
            worlds.put(name, new StandInWorld(this, name));
        }
        // The host's own /say: the text goes to everyone under the sender's name.
        commandMap.register("say", "minecraft", new Command("say") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                broadcastMessage("[" + (sender instanceof Player ? sender.getName() : "Server") + "] " + String.join(" ", args));
                return true;
            }
        });
        Bukkit.setServer(this);
    }

    /** Prints a line on the console and keeps it. */
    public synchronized void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    /** Every line printed so far. */
    public synchronized List<String> getOutput() {
        return new ArrayList<>(output);
    }

    /** Enables the stand-in plug-ins, then loads and enables every plugins/*.jar. */
    public void start() {
        enableStandIns();
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            // Jars load in file-name order with no sorting by dependency, unlike Bukkit. A jar
            // whose depend names a plug-in in a later-sorted jar therefore fails with "unknown
            // dependency".
            Arrays.sort(jars);
            for (File jar : jars) {
                try (JarFile jarFile = new JarFile(jar); InputStream in = jarFile.getInputStream(jarFile.getEntry("plugin.yml"))) {
                    loadPlugin(new PluginDescriptionFile(in),
                            new PluginClassLoader(jar.toURI().toURL(), getClass().getClassLoader()));
                } catch (IOException | RuntimeException e) {
                    logger.log(Level.SEVERE, "Could not load '" + jar + "' in folder 'plugins'", e);
                }
            }
        }
        print("Done! The console takes commands and player actions (see README); \"stop\" ends.");
    }

    public void enableStandIns() {
        for (String[] standIn : STAND_IN_PLUGINS) {
            String main = standIn[1] == null ? StandInPlugin.class.getName() : standIn[1];
            loadPlugin(new PluginDescriptionFile(standIn[0], "1.0", main), getClass().getClassLoader());
        }
    }

    /** Creates a plug-in's main class with that loader, as Bukkit's loader does, and enables it. */
    public JavaPlugin loadPlugin(PluginDescriptionFile description, ClassLoader loader) {
        for (String dependency : description.getDepend()) {
            if (pluginManager.getPlugin(dependency) == null) {
                logger.severe("Could not load '" + description.getName() + "': unknown dependency " + dependency);
                return null;
            }
        }
        try {
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                    .getDeclaredConstructor().newInstance();
            // onLoad is never called here, unlike Bukkit, which calls it on each plug-in as it
            // loads and before any plug-in is enabled. Each plug-in is enabled as soon as it is
            // created.
            plugin.init(this, description, new File(new File(folder, "plugins"), description.getName()), loader);
            pluginManager.add(plugin);
            pluginManager.enablePlugin(plugin);
            return plugin;
        } catch (ReflectiveOperationException e) {
            logger.log(Level.SEVERE, "Could not load '" + description.getName() + "'", e);
            return null;
        }
    }

    /** Disables every plug-in, the last loaded first, then saves the worlds. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        print("Stopping the server");
        Plugin[] plugins = pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            pluginManager.disablePlugin(plugins[i]);
        }
        worlds.values().forEach(StandInWorld::save);
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Runs the given number of ticks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /** Runs one console line: a console command or a player action (see Console). */
    public void runLine(String line) {
        consoleLines.run(line);
    }

    int nextEntityId() {
        return nextEntityId++;
    }

    public StandInPlayer join(String name, boolean admin) {
        Location at = leftAt.getOrDefault(StandInPlayer.offlineUuid(name), worlds.values().iterator().next().getSpawnLocation());
        StandInPlayer player = new StandInPlayer(this, name, admin, at);
        players.put(player.getUniqueId(), player);
        ((StandInWorld) player.getWorld()).add(player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(StandInPlayer player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        players.remove(player.getUniqueId());
        leftAt.put(player.getUniqueId(), player.getLocation());
        ((StandInWorld) player.getWorld()).remove(player);
        print(player.getName() + " left the game");
    }

    /** Command frameworks look this method up by reflection to register their commands. */
    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    public File getFolder() {
        return folder;
    }

    /** 1.14 or later, so GUI libraries keep their item ids in the persistent data container. */
    @Override
    public String getBukkitVersion() {
        return "1.14.4-R0.1-SNAPSHOT";
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name match is found, unlike Bukkit's getPlayer(String),
        // which also accepts a name prefix. There, "Ste" can find "Steve".
        for (StandInPlayer player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public int broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public ItemFactory getItemFactory() {
        // Every material, AIR included, gets the same kind of meta. In Bukkit, getItemMeta gives
        // null for AIR and a meta type that matches the material.
        return material -> new StandInItemMeta();
    }

    @Override
    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        // Any size is accepted here, unlike Bukkit, which throws IllegalArgumentException unless
        // the size is a multiple of 9 between 9 and 54.
        return new StandInInventory(holder, InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
        return new StandInInventory(holder, type, type.getDefaultSize(), title);
    }

    /** The stand-in server's own start: worlds "world" and "world_underworld" in this folder. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer server = new StandInServer(new File("."), "world", "world_underworld");
        server.start();
        java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
            } catch (IOException ignored) {
                // the input ended
            }
            lines.add("stop");
        }, "console");
        reader.setDaemon(true);
        reader.start();
        long resumeAt = 0;
        while (!server.isStopped()) {
            long tickStart = System.currentTimeMillis();
            server.tick(1);
            while (!server.isStopped() && System.currentTimeMillis() >= resumeAt && !lines.isEmpty()) {
                String line = lines.poll().trim();
                if (line.startsWith("wait ")) {
                    resumeAt = System.currentTimeMillis() + (long) (Double.parseDouble(line.substring(5)) * 1000);
                } else {
                    server.runLine(line);
                }
            }
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - tickStart)));
        }
    }
}
