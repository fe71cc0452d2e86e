// Stand-in for ParticleLib, which writes packets through the real server's internals, see README.
package xyz.xenondevs.particle;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import standin.StandInPlayer;

public class ParticleBuilder {
    private final ParticleEffect effect;
    private Location location;
    private int amount = 1;

    public ParticleBuilder(ParticleEffect effect, Location location) {
        this.effect = effect;
        this.location = location;
    }

    public ParticleBuilder(ParticleEffect effect) {
        this(effect, null);
    }

    public ParticleBuilder setLocation(Location location) {
        this.location = location;
        return this;
    }

    public ParticleBuilder setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    /** Speed and spread change only how particles look, which the stand-in does not show. */
    public ParticleBuilder setSpeed(float speed) {
        return this;
    }

    public ParticleBuilder setOffsetY(float offsetY) {
        return this;
    }

    /** Each player is sent the effect, its amount and where it shows. */
    public void display(Player... players) {
        for (Player player : players) {
            ((StandInPlayer) player).receive("particles", effect + " x" + amount + " at "
                    + location.getX() + "," + location.getY() + "," + location.getZ());
        }
    }
}
