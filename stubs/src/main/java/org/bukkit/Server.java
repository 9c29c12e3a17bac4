// Stand-in for the Bukkit API: its players, plugins, channels, console and ticks.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;

public class Server {
    public final PluginManager pluginManager = new PluginManager();
    public final Messenger messenger = new Messenger();
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    public final List<Player> online = new ArrayList<>();
    final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long ticks;
    public void join(Player player) {
        online.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }
    /** Also runs the tasks queued on the player's channel, as its event loop would. */
    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player);
        player.channel.runPendingTasks();
    }
    /**
     * Unlike Bukkit's scheduler, this takes no plugin and returns no task, and queuing the same
     * Runnable again replaces its earlier due tick.
     */
    public void runTaskLater(Runnable task, long delay) {
        tasks.put(task, ticks + delay);
    }
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            ticks++;
            List<Runnable> due = new ArrayList<>();
            tasks.entrySet().removeIf(task -> task.getValue() <= ticks && due.add(task.getKey()));
            due.forEach(Runnable::run);
        }
    }
}
