// Stand-in server (the host's part, see README): a world is a map of blocks (AIR unless set) and the
// entities in it. Its blocks are kept between runs in <server folder>/<world>/blocks.txt.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class StandInWorld implements World {
    private final StandInServer server;
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final Map<Integer, StandInEntity> entities = new LinkedHashMap<>();

    StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        try {
            if (file().isFile()) {
                for (String line : Files.readAllLines(file().toPath())) {
                    blocks.put(line.substring(0, line.indexOf(' ')), Material.valueOf(line.substring(line.indexOf(' ') + 1)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File file() {
        return new File(new File(server.getFolder(), name), "blocks.txt");
    }

    void save() {
        file().getParentFile().mkdirs();
        List<String> lines = new ArrayList<>();
        blocks.forEach((position, type) -> lines.add(position + " " + type));
        try {
            Files.write(file().toPath(), lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Location getSpawnLocation() {
        // The spawn is always this fixed point, whereas a Bukkit world returns its own stored
        // spawn location.
        return new Location(this, 0.5, 64, 0.5);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    Material getType(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) {
            blocks.remove(x + "," + y + "," + z);
        } else {
            blocks.put(x + "," + y + "," + z, type);
        }
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities.values());
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        entities.values().forEach(entity -> {
            if (entity instanceof Player) players.add((Player) entity);
        });
        return players;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        Location at = location.clone();
        at.setWorld(this);
        StandInEntity entity = switch (type) {
            case ZOMBIE, PIG_ZOMBIE, SKELETON -> new StandInMonster(server, type, at);
            case WOLF -> new StandInWolf(server, at);
            case PLAYER -> throw new IllegalArgumentException("Players join, they are not spawned");
        };
        add(entity);
        return entity;
    }

    void add(StandInEntity entity) {
        entities.put(entity.getEntityId(), entity);
    }

    void remove(StandInEntity entity) {
        entities.remove(entity.getEntityId());
    }

    /** Everyone in this world within 16 blocks hears it. */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // The range stays 16 blocks whatever the volume, unlike the game, where a volume above 1
        // carries a sound 16 times the volume. At volume 2, for example, it carries 32 blocks.
        for (Player player : getPlayers()) {
            if (player.getLocation().distance(location) <= 16) {
                player.playSound(location, sound, volume, pitch);
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
