package net.selvalor.underworld;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import org.bukkit.plugin.PluginDescriptionFile;

import standin.StandInServer;

/**
 * The stand-in server in a test's folder, with the plug-in enabled from its own plugin.yml as the
 * server enables a plug-in jar.
 */
final class TestServer {

    private TestServer() {
    }

    /** The server with its stand-in plug-ins enabled and the plug-in not loaded yet. */
    static StandInServer create(Path folder, String... worlds) {
        StandInServer server = new StandInServer(folder.toFile(), worlds);
        server.enableStandIns();
        return server;
    }

    static void enable(StandInServer server) {
        try (InputStream in = TestServer.class.getResourceAsStream("/plugin.yml")) {
            server.loadPlugin(new PluginDescriptionFile(in), TestServer.class.getClassLoader());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A running server with both worlds and the plug-in, one tick in. */
    static StandInServer start(Path folder) {
        StandInServer server = create(folder, "world", "world_underworld");
        enable(server);
        server.tick(1);
        return server;
    }
}
