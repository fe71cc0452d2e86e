/*
 * A spawner at a block location runs a repeating cycle: countdown, a wave of bosses, a reward
 * window, then back to countdown. checkAndUpdateWaveSpawnerStatus is the step driver: each call
 * ticks the countdown once, checks whether the wave's mobs are dead, or expires the reward. The
 * non-transient fields are the saved configuration, keyed by location. The transient fields hold
 * runtime state (hologram, timer, mob and reward lists, status), which Gson skips and the manager
 * refills after loading. The hologram has two lines, a title at index 0 and a time or status line
 * at index 1, which the update methods overwrite in place.
 */
package net.selvalor.underworld.struct.wavespawner;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.PVPUtils;
import net.selvalor.crankedutils.utils.TimeUtils;
import net.selvalor.loottable.struct.LootTableType;
import net.selvalor.storageutils.struct.NewKeyToSave;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.mobs.UnderworldBoss;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

@Getter
public class WaveSpawner implements NewKeyToSave<Location> {

    @Setter
    private List<BossToSpawn> bossesToSpawn;
    @Setter
    private Location location;
    @Setter
    private WaveSpawnerTier waveSpawnerTier;
    /**
     * Length of the countdown, counted in calls to checkAndUpdateWaveSpawnerStatus and displayed
     * with TimeUtils.formatSeconds.
     */
    @Setter
    private int timeBetweenEachWaves;
    @Setter
    private LootTableType lootTableType;
    @Setter
    private boolean bossSpawner;

    /**
     * The transient fields are not saved, so after a load they hold default values until they are
     * set again.
     */
    @Setter
    private transient Hologram hologram;
    @Setter
    private transient int timeUntilNextWave;
    @Setter
    private transient List<Entity> mobsFromWave;
    @Setter
    private transient List<Player> canCollectRewards;
    @Setter
    private transient SpawnerStatus spawnerStatus;
    @Setter
    private transient boolean rewardAvailable;
    @Setter
    private transient long rewardBecameAvailableAt;

    /**
     * Starts in COUNTDOWN with a full timer and creates the hologram straight away, so
     * construction needs the plugin instance and the hologram API to be available.
     */
    public WaveSpawner(Location location, WaveSpawnerTier waveSpawnerTier,
                       int timeBetweenEachWaves, LootTableType lootTableType,
                       boolean bossSpawner, List<BossToSpawn> bossesToSpawn) {
        this.location = location;
        this.waveSpawnerTier = waveSpawnerTier;
        this.timeBetweenEachWaves = timeBetweenEachWaves;
        this.timeUntilNextWave = timeBetweenEachWaves;
        this.bossesToSpawn = bossesToSpawn;
        this.lootTableType = lootTableType;
        this.bossSpawner = bossSpawner;
        this.mobsFromWave = new ArrayList<>();
        this.canCollectRewards = new ArrayList<>();
        this.spawnerStatus = SpawnerStatus.COUNTDOWN;
        this.rewardAvailable = false;
        this.rewardBecameAvailableAt = System.currentTimeMillis();

        initialiseHologram();
    }

    /**
     * Varargs form that collects the entries into a list and delegates to the list constructor.
     */
    public WaveSpawner(Location location, WaveSpawnerTier waveSpawnerTier,
                       int timeBetweenEachWaves, LootTableType lootTableType,
                       boolean bossSpawner, BossToSpawn... bossesToSpawn) {
        this(location, waveSpawnerTier, timeBetweenEachWaves, lootTableType, bossSpawner,
                Arrays.stream(bossesToSpawn).collect(Collectors.toList()));
    }

    /**
     * Does nothing if a hologram already exists. It is placed at the block's centre two blocks up,
     * so a spawner at (10, 64, 10) gets its hologram at (10.5, 66, 10.5).
     */
    public void initialiseHologram() {
        if (this.hologram != null) {
            return;
        }

        this.hologram = HologramsAPI.createHologram(UnderworldPlugin.getInstance(),
                location.clone().add(0.5,2,0.5));
        hologram.appendTextLine(getHologramTitleString());
        hologram.appendTextLine(CC.translate("&4&l * &fTime: &c"
                + TimeUtils.formatSeconds(this.timeUntilNextWave) + " &fleft"));
    }

    /**
     * Replaces the time line (index 1) with a status text. The countdown display returns only when
     * updateHologramTime writes it again.
     */
    public void waveInProgressHologram(){
        if (this.hologram == null) {
            return;
        }

        TextLine textLine = (TextLine) this.hologram.getLine(1);
        textLine.setText(CC.translate("&4&l * &fStatus: &cWave In Progress"));
    }

    public void CollectRewardHologram(){
        if (this.hologram == null) {
            return;
        }

        TextLine textLine = (TextLine) this.hologram.getLine(1);
        textLine.setText(CC.translate("&4&l * &fStatus: &cReward Available"));
    }

    /**
     * Deleting does not clear the field, so a later initialiseHologram call sees it as non-null
     * and returns without creating a new one.
     */
    public void removeHologram() {
        if (this.hologram == null) {
            return;
        }

        if (this.hologram.isDeleted()) {
            return;
        }

        this.hologram.delete();
    }

    /**
     * Membership is checked with the list's equality on Player objects.
     */
    public boolean canPlayerCollectReward(Player player) {
        return this.canCollectRewards.contains(player);
    }

    public void addToCanCollectReward(Player player) {
        this.canCollectRewards.add(player);
    }

    /**
     * True once more than 60,000 ms have passed since rewardBecameAvailableAt.
     */
    public boolean shouldRewardBeRemoved() {
        return System.currentTimeMillis() - this.rewardBecameAvailableAt > (60 * 1000); // 60 seconds
    }

    public void resetCanCollectRewardsList() {
        this.canCollectRewards.clear();
    }

    /**
     * Removes each entity from the world before emptying the list, so no wave mob is left alive or
     * tracked.
     */
    public void clearMobsFromWave() {
        for (Entity entity : getMobsFromWave()) {
            entity.remove();
        }
        this.mobsFromWave.clear();
    }

    /**
     * With timeBetweenEachWaves 3, the first call ticks the timer to 2, the second to 1, and the
     * third, finding 1, starts the wave instead of decrementing. If no player is within 20 blocks
     * at that point, the timer goes back to 3 without a hologram refresh. The next call then shows
     * 2.
     */
    public void checkAndUpdateWaveSpawnerStatus() {
        if (spawnerStatus == null) {
            return;
        }
        switch (this.spawnerStatus) {
            case COUNTDOWN:
                if (this.timeUntilNextWave == 1) {
                    //Players were not within range
                    List<Player> nearbyPlayers = PVPUtils.getNearbyPlayers(this.location, 20);

                    if (nearbyPlayers.isEmpty()) {
                        resetCountdownTime();
                        return;
                    }

                    //Start Wave since the countdown has run out
                    waveInProgressHologram();
                    // The status is switched before spawnWave runs, so from the next call on the
                    // spawned mobs are checked as a wave.
                    this.spawnerStatus = WaveSpawner.SpawnerStatus.WAVE_IN_PROGRESS;
                    spawnWave();
                    return;
                }
                decrementTimeLeft();
                updateHologramTime();
                break;
            case WAVE_IN_PROGRESS:
                // Completes the wave once every tracked mob is dead. It opens the reward window
                // and stamps the time that shouldRewardBeRemoved measures from.
                if (checkIfMobsAreDead()) {
                    this.spawnerStatus = SpawnerStatus.REWARD_AVAILABLE;
                    this.rewardAvailable = true;

                    CollectRewardHologram();
                    setRewardBecameAvailableAt(System.currentTimeMillis());

                    return;
                }
                teleportMobsIfTooFar();
                break;
            case REWARD_AVAILABLE:
                // The window closes either when rewardAvailable is cleared elsewhere or after 60
                // seconds. canCollectRewards is not cleared here.
                if (!isRewardAvailable() || shouldRewardBeRemoved()) {
                    this.spawnerStatus = SpawnerStatus.COUNTDOWN;

                    resetCountdownTime();
                    updateHologramTime();
                }
                break;
        }
    }

    /**
     * Prunes dead entities from the list as a side effect, so the list shrinks as mobs die.
     */
    public boolean checkIfMobsAreDead() {
        mobsFromWave.removeIf(Entity::isDead);
        return mobsFromWave.isEmpty();
    }

    /**
     * Needs an existing hologram and rewrites only the title line, for use after the tier or boss
     * flag changes.
     */
    public void updateHologramTier(){
        TextLine textLine = (TextLine) this.hologram.getLine(0);
        textLine.setText(getHologramTitleString());
    }

    public String getHologramTitleString() {
        // Boss spawners get an underlined "Boss" title; others read "Wave".
        String title = isBossSpawner() ? "&nBoss&c&l" : "Wave";
        return CC.translate("&4&l▷ &c&l"+title+" &fSpawner &8(&fTier "
                + waveSpawnerTier.getColor() + waveSpawnerTier.getRomanNumber() + "&8) &4&l◁");
    }

    /**
     * A value of exactly 1 is handled by the caller before this is reached, so this branch only
     * catches zero or negative timers and resets them to the full interval.
     */
    private void decrementTimeLeft() {
        if (this.timeUntilNextWave <= 1) {
            resetCountdownTime();
            return;
        }

        this.timeUntilNextWave--;
    }

    private void resetCountdownTime() {
        this.timeUntilNextWave = timeBetweenEachWaves;
    }

    private void updateHologramTime() {
        if (this.hologram == null) {
            return;
        }

        TextLine textLine = (TextLine) this.hologram.getLine(1);
        textLine.setText(CC.translate("&4&l * &fTime: &c"
                + TimeUtils.formatSeconds(this.timeUntilNextWave) + " &fleft"));
    }

    public void spawnWaveSpawnerBlock() {
        this.location.getBlock().setType(this.waveSpawnerTier.getMaterial());
    }

    /**
     * For each entry, a count is drawn uniformly from min to max inclusive. When min exceeds max,
     * the draw uses 1 to max instead, so min 5 with max 3 yields 1, 2 or 3.
     */
    private void spawnWave() {
        for (BossToSpawn bossToSpawn : getBossesToSpawn()) {
            int randomNumber;
            if (bossToSpawn.getMin() <= bossToSpawn.getMax()) {
                randomNumber = ThreadLocalRandom.current().nextInt(bossToSpawn.getMin(), bossToSpawn.getMax() + 1);
            } else {
                randomNumber = ThreadLocalRandom.current().nextInt(1, bossToSpawn.getMax() + 1);
            }

            for (int i = 0; i < randomNumber; i++) {

                // Only UnderworldBoss instances can be spawned. For any other boss type, the break
                // skips the rest of that entry's count after one warning and moves on to the next
                // entry.
                if (bossToSpawn.getBoss() instanceof UnderworldBoss) {
                    Entity entity = ((UnderworldBoss) bossToSpawn.getBoss()).spawnBoss(getMobSpawnLocation(),
                            getLocation());
                    this.mobsFromWave.add(entity);
                    continue;
                }
                //Boss was not a valid boss!
                Bukkit.getLogger().warning("INVALID BOSS SPAWNED, BOSS NEEDS TO BE UNDERWORLD BOSS DUMBASS");
                break;
            }
        }
    }

    /**
     * Any wave mob more than 25 blocks from the spawner is moved back to a fresh random spawn
     * point.
     */
    private void teleportMobsIfTooFar() {
        for (Entity entity : this.mobsFromWave) {
            if (entity.getLocation().distance(getLocation()) > 25) {
                entity.teleport(getMobSpawnLocation());
            }
        }
    }

    /**
     * Picks a point in a 6×6 square centred on the spawner, one block above it.
     */
    private Location getMobSpawnLocation() {
        Location cornerOne = getLocation().clone().add(3, 1, 3);
        Location cornerTwo = getLocation().clone().add(-3, 1, -3);
        return randomLocation(cornerOne, cornerTwo);
    }

    /**
     * Uses the y of min and random x and z values between the two corners. For a spawner at (100,
     * 64, 200), the corners are (103, 65, 203) and (97, 65, 197), so x falls in [97, 103), y is 65
     * and z falls in [197, 203).
     */
    private Location randomLocation(Location min, Location max) {
        Location range = new Location(min.getWorld(),
                Math.abs(max.getX() - min.getX()),
                min.getY(),
                Math.abs(max.getZ() - min.getZ()));
        return new Location(min.getWorld(),
                (Math.random() * range.getX()) + Math.min(min.getX(), max.getX()),
                range.getY(),
                (Math.random() * range.getZ()) + Math.min(min.getZ(), max.getZ()));
    }

    /**
     * The location is both the storage key and the spawner's position.
     */
    @Override
    public Location getKey() {
        return this.location;
    }

    @Override
    public void setKey(Location key) {
        this.location = key;
    }

    /**
     * Omits bossSpawner, the hologram and the reward fields.
     */
    @Override
    public String toString() {
        return "WaveSpawner{bossesToSpawn=" + bossesToSpawn + ", location=" + location + ", waveSpawnerTier="
                + waveSpawnerTier + ", timeBetweenEachWaves=" + timeBetweenEachWaves + ", lootTableType="
                + lootTableType + ", timeUntilNextWave=" + timeUntilNextWave + ", mobsFromWave=" + mobsFromWave
                + ", canCollectRewards=" + canCollectRewards + ", spawnerStatus=" + spawnerStatus + '}';
    }

    /**
     * Kills the current wave and restarts a full countdown. rewardAvailable and canCollectRewards
     * are left unchanged.
     */
    public void resetSpawner() {
        clearMobsFromWave();
        setSpawnerStatus(SpawnerStatus.COUNTDOWN);
        resetCountdownTime();
        updateHologramTime();
    }

    public enum SpawnerStatus {
        WAVE_IN_PROGRESS,
        REWARD_AVAILABLE,
        COUNTDOWN
    }
}
