/*
 * Describes one boss entry of a wave: which Boss to spawn and the min and max count to roll
 * between. It is built through its builder, which looks the boss up by ID and falls back to min 1
 * and max 3 for any bound that was never set.
 */
package net.selvalor.underworld.struct.wavespawner;

import lombok.Getter;

import net.selvalor.bosses.struct.Boss;
import net.selvalor.bosses.struct.BossRegister;

@Getter
public class BossToSpawn {
    /**
     * Read by the wave spawner as the inclusive bounds of the random spawn count for this boss.
     */
    private int min;
    private int max;
    public Boss boss;

    /**
     * Defaults the builder uses when min or max was never called.
     */
    private static int defaultMin() {
        return 1;
    }

    private static int defaultMax() {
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

    /**
     * Tracks whether each bound was set explicitly, so an explicit 0 is kept instead of being
     * mistaken for unset.
     */
    public static class BossToSpawnBuilder {
        private boolean minSet;
        private int minValue;
        private boolean maxSet;
        private int maxValue;
        private Boss boss;

        /**
         * Resolves the ID through the boss register at the moment this is called, so the register
         * must already hold the boss. The result is whatever the register returns for that ID.
         */
        public BossToSpawnBuilder boss(String bossID) {
            this.boss = BossRegister.getInstance().getBossFromID(bossID);
            return this;
        }

        BossToSpawnBuilder() {
        }

        public BossToSpawnBuilder min(int min) {
            this.minValue = min;
            this.minSet = true;
            return this;
        }

        public BossToSpawnBuilder max(int max) {
            this.maxValue = max;
            this.maxSet = true;
            return this;
        }

        /**
         * Fills in defaults only for unset bounds. For example, builder().max(5).build() gives min
         * 1 and max 5. If boss was never called, boss stays null.
         */
        public BossToSpawn build() {
            int minValue = this.minValue;
            if (!this.minSet) {
                minValue = BossToSpawn.defaultMin();
            }
            int maxValue = this.maxValue;
            if (!this.maxSet) {
                maxValue = BossToSpawn.defaultMax();
            }
            return new BossToSpawn(minValue, maxValue, this.boss);
        }

        /**
         * Prints the raw stored values, so an unset bound shows as 0 here even though build would
         * use its default.
         */
        public String toString() {
            return "BossToSpawn.BossToSpawnBuilder(minValue=" + this.minValue + ", maxValue=" + this.maxValue + ", boss=" + this.boss + ")";
        }
    }
}
