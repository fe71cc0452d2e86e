// Stand-in server (the host's part, see README): a wolf, which can be angry.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Wolf;

public class StandInWolf extends StandInAnimal implements Wolf {
    private boolean angry;

    StandInWolf(StandInServer server, Location location) {
        super(server, EntityType.WOLF, location);
    }

    @Override
    public void setAngry(boolean angry) {
        this.angry = angry;
    }

    @Override
    public String toString() {
        return super.toString() + (angry ? " angry" : "");
    }
}
