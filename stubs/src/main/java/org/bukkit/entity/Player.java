// Stand-in for Bukkit's Player: name, online state, operator flag, permissions, place and killer.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player implements Entity, OfflinePlayer, CommandSender {
    private final String name;
    public boolean online, op;
    public long joinTick;
    public Location location = new Location(0, 0);
    public Player killer;
    public final Map<String, Boolean> permissions = new HashMap<>();

    public Player(String name) { this.name = name; }

    public String getName() { return name; }
    public boolean isOnline() { return online; }
    public Player getPlayer() { return online ? this : null; }
    public Location getLocation() { return location; }
    public Player getKiller() { return killer; }
    public String toString() { return "Player{name=" + name + "}"; }

    public void sendMessage(String message) {
        if (online) Bukkit.getServer().print("[" + name + "] " + message);
    }

    /** An explicit grant, else the default a loaded plugin.yml declares, else operators only. */
    public boolean hasPermission(String permission) {
        Boolean grant = permissions.get(permission);
        if (grant != null) return grant;
        String def = Bukkit.getServer().permissionDefaults.getOrDefault(permission, "op");
        return def.equals("true") || def.equals("op") && op || def.equals("not op") && !op;
    }
}
