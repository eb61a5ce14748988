// Stand-in for a Bukkit server: keeps players, permissions, plug-ins, tasks and services, and
// prints what players, the console and the logs are told.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final File folder;
    private final Consumer<String> out;
    private final Map<String, Player> players = new HashMap<>();
    public final Map<String, String> permissionDefaults = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { print("[console] " + message); }
        public boolean hasPermission(String permission) { return true; }
    };

    public Server(File folder, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        HandlerList.clearAll();
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ServicesManager getServicesManager() { return servicesManager; }

    public void print(String line) { out.accept(line.replaceAll("\u00a7.", "")); }

    /** The one Player object of a name, online or not. */
    public Player player(String name) { return players.computeIfAbsent(name, Player::new); }

    /** The online player whose name starts with the given one, ignoring case; the shortest such name wins. */
    public Player getPlayer(String name) {
        Player found = null;
        for (Player p : players.values())
            if (p.isOnline() && p.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || p.getName().length() < found.getName().length())) found = p;
        return found;
    }

    public void join(String name) {
        Player p = player(name);
        p.online = true;
        p.joinTick = scheduler.currentTick;
        pluginManager.callEvent(new PlayerJoinEvent(p));
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(player(name)));
        player(name).online = false;
    }

    /** Returns false when a listener cancelled the hit. */
    public boolean hit(String damager, String victim) {
        EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(player(damager), player(victim));
        pluginManager.callEvent(e);
        return !e.isCancelled();
    }

    public void kill(String victim, String killer) {
        player(victim).killer = player(killer);
        pluginManager.callEvent(new PlayerDeathEvent(player(victim)));
    }

    /** Runs a typed command line such as "revolution invite Bob" for the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = pluginManager.findCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
