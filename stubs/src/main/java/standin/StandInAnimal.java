// Stand-in server (the host's part, see README): a passive mob.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;

public class StandInAnimal extends StandInCreature implements Animals {

    StandInAnimal(StandInServer server, EntityType type, Location location) {
        super(server, type, location);
        setMaxHealth(type == EntityType.WOLF ? 8 : 10);
        setHealth(getMaxHealth());
    }
}
