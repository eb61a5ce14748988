// Stand-in for Bukkit's scheduler: delayed tasks run when the tick count is advanced past them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(long due, Runnable task) {}

    public long currentTick;
    private final List<Task> tasks = new ArrayList<>();

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + delay, task));
    }

    /** Advances the server by the given ticks, 20 a second, running the tasks that fall due. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task t : new ArrayList<>(tasks)) {
                if (t.due() <= currentTick && tasks.remove(t)) t.task().run();
            }
        }
    }
}
