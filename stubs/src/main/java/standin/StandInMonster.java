// Stand-in server (the host's part, see README): a hostile mob.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;

public class StandInMonster extends StandInCreature implements Monster {

    StandInMonster(StandInServer server, EntityType type, Location location) {
        super(server, type, location);
    }
}
