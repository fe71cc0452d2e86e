// Stand-in server (the host's part, see README): tasks run on the server's ticks, asynchronous
// ones too. A task that throws is logged and keeps its schedule.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    StandInScheduler(StandInServer server) {
        this.server = server;
    }

    /** Runs every task that is due at the next tick, in the order they were scheduled. */
    void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task task : tasks) {
            if (task.nextRun <= currentTick) due.add(task);
        }
        for (Task task : due) {
            if (task.cancelled) continue;
            if (task.period <= 0) {
                task.cancelled = true;
            } else {
                task.nextRun = currentTick + task.period;
            }
            try {
                task.runnable.run();
            } catch (Throwable t) {
                server.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.owner.getName()
                        + " generated an exception", t);
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }

    private BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(delay, 1), period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(period, 1));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // The task runs on the tick thread exactly like runTaskTimer, unlike Bukkit, where
        // asynchronous tasks run off the main thread.
        return runTaskTimer(plugin, task, delay, period);
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.forEach(task -> {
            if (task.owner == plugin) task.cancelled = true;
        });
    }

    private static final class Task implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        private Task(int id, Plugin owner, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
