package net.selvalor.underworld.struct.wavespawner;

import lombok.Getter;

import net.selvalor.bosses.struct.Boss;
import net.selvalor.bosses.struct.BossRegister;

/**
 * One boss entry in a wave: a count range and the boss to spawn.
 */
@Getter
public class BossToSpawn {
    private int min;
    private int max;
    public Boss boss;

    /**
     * Defaults apply when the builder's min or max is never called: min 1 and max 3.
     */
    private static int $default$min() {
        return 1;
    }

    private static int $default$max() {
        return 3;
    }

    BossToSpawn(int min, int max, Boss boss) {
        this.min = min;
        this.max = max;
        this.boss = boss;
    }

    public static BossToSpawnBuilder builder() {
        return new BossToSpawnBuilder();
    }

    public static class BossToSpawnBuilder {
        private boolean min$set;
        private int min$value;
        private boolean max$set;
        private int max$value;
        private Boss boss;

        /**
         * The ID is resolved right away, so the boss must already be registered when the builder
         * runs.
         */
        public BossToSpawnBuilder boss(String bossID) {
            this.boss = BossRegister.getInstance().getBossFromID(bossID);
            return this;
        }

        BossToSpawnBuilder() {
        }

        public BossToSpawnBuilder min(int min) {
            this.min$value = min;
            this.min$set = true;
            return this;
        }

        public BossToSpawnBuilder max(int max) {
            this.max$value = max;
            this.max$set = true;
            return this;
        }

        public BossToSpawn build() {
            int min$value = this.min$value;
            // The set flags let an explicit 0 override the default instead of being treated as
            // unset.
            if (!this.min$set) {
                min$value = BossToSpawn.$default$min();
            }
            int max$value = this.max$value;
            if (!this.max$set) {
                max$value = BossToSpawn.$default$max();
            }
            return new BossToSpawn(min$value, max$value, this.boss);
        }

        public String toString() {
            return "BossToSpawn.BossToSpawnBuilder(min$value=" + this.min$value + ", max$value=" + this.max$value + ", boss=" + this.boss + ")";
        }
    }
}
