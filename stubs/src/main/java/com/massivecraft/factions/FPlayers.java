// Stand-in for the Factions player registry, one FPlayer per player name.
package com.massivecraft.factions;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class FPlayers {
    private final Map<String, FPlayer> byName = new LinkedHashMap<>();

    public static FPlayers getInstance() { return FactionsPlugin.getInstance().players; }

    public FPlayer getByPlayer(Player player) { return getByName(player.getName()); }
    public FPlayer getByOfflinePlayer(OfflinePlayer player) { return getByName(player.getName()); }
    public FPlayer getByName(String name) { return byName.computeIfAbsent(name, FPlayer::new); }

    Collection<FPlayer> all() { return byName.values(); }
}
