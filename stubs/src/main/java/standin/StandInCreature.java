// Stand-in server (the host's part, see README): a mob, which may be a baby.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;

public class StandInCreature extends StandInLivingEntity implements Ageable {
    private boolean baby;

    StandInCreature(StandInServer server, EntityType type, Location location) {
        super(server, type, location);
    }

    @Override
    public void setBaby(boolean baby) {
        this.baby = baby;
    }

    @Override
    public String toString() {
        return super.toString() + (baby ? " baby" : "");
    }
}
