// Stand-in server (the host's part, see README): an entity has a type, a location and a name.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class StandInEntity implements Entity {
    protected final StandInServer server;
    private final int id;
    private final UUID uuid;
    private final EntityType type;
    protected Location location;
    private boolean dead;
    private String customName;

    StandInEntity(StandInServer server, EntityType type, UUID uuid, Location location) {
        this.server = server;
        this.id = server.nextEntityId();
        this.type = type;
        this.uuid = uuid;
        this.location = location;
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Unlike Bukkit, where teleport can fail and return false, for example for a dead entity or a
     * cancelled teleport event, this stub always moves the entity and returns true.
     */
    @Override
    public boolean teleport(Location to) {
        StandInWorld from = (StandInWorld) getWorld();
        from.remove(this);
        location = to.clone();
        ((StandInWorld) getWorld()).add(this);
        return true;
    }

    @Override
    public void remove() {
        dead = true;
        ((StandInWorld) getWorld()).remove(this);
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    void setDead() {
        dead = true;
    }

    @Override
    public void setCustomName(String name) {
        this.customName = name;
    }

    @Override
    public String toString() {
        return id + " " + type + " '" + org.bukkit.ChatColor.stripColor(customName) + "'";
    }
}
