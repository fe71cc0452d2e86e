// Stand-in server (the host's part, see README): a hostile mob.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;

public class StandInMonster extends StandInLivingEntity implements Monster, Ageable {
    private boolean baby;

    StandInMonster(StandInServer server, EntityType type, Location location) {
        super(server, type, location);
    }

    @Override
    public boolean isBaby() {
        return baby;
    }

    @Override
    public void setBaby(boolean baby) {
        this.baby = baby;
    }
}
