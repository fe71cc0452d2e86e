// Stand-in server (the host's part, see README): a passive mob.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;

public class StandInAnimal extends StandInLivingEntity implements Animals {
    private boolean baby;

    StandInAnimal(StandInServer server, EntityType type, Location location) {
        super(server, type, location);
        setMaxHealth(type == EntityType.WOLF ? 8 : 10);
        setHealth(getMaxHealth());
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
