// Stand-in for a Factions faction: id, tag, members, relations and the peaceful flag.
package com.massivecraft.factions;

import com.massivecraft.factions.perms.Relation;
import com.massivecraft.factions.perms.Role;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.entity.Player;

public class Faction {
    private final String id, tag;
    public boolean peaceful;
    final Map<Faction, Relation> relations = new HashMap<>();

    Faction(String id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public String getId() { return id; }
    public String getTag() { return tag; }
    public boolean isWilderness() { return id.equals("0"); }
    public boolean isSafeZone() { return id.equals("-1"); }
    public boolean isWarZone() { return id.equals("-2"); }
    public boolean isPeaceful() { return peaceful; }
    public boolean noPvPInTerritory() { return isSafeZone() || peaceful; }

    public Relation getRelationTo(Faction other) {
        return other == this ? Relation.MEMBER : relations.getOrDefault(other, Relation.NEUTRAL);
    }

    public List<FPlayer> getFPlayers() {
        return FPlayers.getInstance().all().stream().filter(fp -> fp.getFaction() == this).toList();
    }

    public List<Player> getOnlinePlayers() {
        return getFPlayers().stream().map(FPlayer::getPlayer).filter(Objects::nonNull).toList();
    }

    public FPlayer getFPlayerAdmin() {
        return getFPlayers().stream().filter(fp -> fp.getRole() == Role.ADMIN).findFirst().orElse(null);
    }
}
