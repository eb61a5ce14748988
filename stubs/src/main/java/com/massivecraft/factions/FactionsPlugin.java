// Stand-in for the Factions plug-in: its settings, its factions, and the host operations that
// set a world up (create, leave, disband, relations, claims).
package com.massivecraft.factions;

import com.massivecraft.factions.config.file.MainConfig;
import com.massivecraft.factions.event.FPlayerLeaveEvent;
import com.massivecraft.factions.event.FactionDisbandEvent;
import com.massivecraft.factions.perms.Relation;
import com.massivecraft.factions.perms.Role;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class FactionsPlugin extends JavaPlugin {
    private static FactionsPlugin instance;
    private final MainConfig conf = new MainConfig();
    final List<Faction> factions = new ArrayList<>();
    final FPlayers players = new FPlayers();
    final Board board = new Board();

    public FactionsPlugin() {
        instance = this;
        factions.add(new Faction("0", "Wilderness"));
        factions.add(new Faction("-1", "SafeZone"));
        factions.add(new Faction("-2", "WarZone"));
    }

    public static FactionsPlugin getInstance() { return instance; }
    public MainConfig conf() { return conf; }

    /** The faction with this tag, any case; null when there is none. */
    public Faction getFaction(String tag) {
        return factions.stream().filter(f -> f.getTag().equalsIgnoreCase(tag)).findFirst().orElse(null);
    }

    /** A new faction with ids "1", "2"...; the first name is its admin, the others members. */
    public Faction createFaction(String tag, String admin, String... members) {
        Faction f = new Faction(String.valueOf(factions.size() - 2), tag);
        factions.add(f);
        players.getByName(admin).join(f, Role.ADMIN);
        for (String name : members) players.getByName(name).join(f, Role.NORMAL);
        return f;
    }

    public void setRelation(Faction a, Faction b, Relation relation) {
        a.relations.put(b, relation);
        b.relations.put(a, relation);
    }

    /** The player leaves his faction; Factions' leave event goes first. */
    public void leave(FPlayer fp) {
        Bukkit.getPluginManager().callEvent(new FPlayerLeaveEvent(fp));
        fp.join(factions.get(0), Role.NORMAL);
    }

    /** The faction is disbanded; Factions' disband event goes first. */
    public void disband(Faction f) {
        Bukkit.getPluginManager().callEvent(new FactionDisbandEvent(f));
        f.getFPlayers().forEach(fp -> fp.join(factions.get(0), Role.NORMAL));
        board.claims.values().removeIf(f::equals);
        factions.remove(f);
    }
}
