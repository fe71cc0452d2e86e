// Stand-in server (the host's part, see README): a block of a stand-in world; its type is kept by the world.
package standin;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class StandInBlock implements Block {
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;

    StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    @Override
    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInBlock && ((StandInBlock) o).world == world && ((StandInBlock) o).x == x
                && ((StandInBlock) o).y == y && ((StandInBlock) o).z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }

    @Override
    public String toString() {
        return getType() + " at " + world.getName() + " " + x + " " + y + " " + z;
    }
}
