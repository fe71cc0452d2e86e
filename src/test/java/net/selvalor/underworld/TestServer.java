package net.selvalor.underworld;

import dev.triumphteam.gui.guis.BaseGui;
import dev.triumphteam.gui.guis.GuiListener;
import dev.triumphteam.gui.guis.InteractionModifierListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.StandInServer;

/**
 * The stand-in server in a test's folder, with the plug-in enabled from its own plugin.yml as the
 * server enables a plug-in jar. A server a previous test left running is stopped first, so its
 * plug-ins no longer answer events.
 */
final class TestServer {

    private static boolean menuListenersRegistered;

    private TestServer() {
    }

    /** The server with its stand-in plug-ins enabled and the plug-in not loaded yet. */
    static StandInServer create(Path folder, String... worlds) {
        if (Bukkit.getServer() instanceof StandInServer previous) {
            previous.stop();
        }
        StandInServer server = new StandInServer(folder.toFile(), worlds);
        server.enableStandIns();
        return server;
    }

    /**
     * triumph-gui registers its menu listeners once, as its classes load. A real server loads the
     * plug-in jar anew at every start; a test run keeps one class loader, so a later start
     * registers them for the new plug-in here.
     */
    static void enable(StandInServer server) {
        try (InputStream in = TestServer.class.getResourceAsStream("/plugin.yml")) {
            Plugin plugin = server.loadPlugin(new PluginDescriptionFile(in), TestServer.class.getClassLoader());
            if (menuListenersRegistered) {
                server.getPluginManager().registerEvents(new GuiListener(), plugin);
                server.getPluginManager().registerEvents(new InteractionModifierListener(), plugin);
            } else {
                Class.forName(BaseGui.class.getName(), true, TestServer.class.getClassLoader());
                menuListenersRegistered = true;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs console lines in order. */
    static void run(StandInServer server, String... lines) {
        for (String line : lines) server.runLine(line);
    }

    /** The items in an inventory, read slot by slot. */
    static List<ItemStack> items(Inventory inventory) {
        return IntStream.range(0, inventory.getSize()).mapToObj(inventory::getItem).filter(Objects::nonNull).toList();
    }

    /** A running server with both worlds and the plug-in, one tick in. */
    static StandInServer start(Path folder) {
        StandInServer server = create(folder, "world", "world_underworld");
        enable(server);
        server.tick(1);
        return server;
    }
}
