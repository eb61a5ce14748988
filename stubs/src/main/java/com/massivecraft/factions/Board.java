// Stand-in for the Factions board: which faction owns each chunk, wilderness where none does.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

public class Board {
    final Map<FLocation, Faction> claims = new HashMap<>();

    public static Board getInstance() { return FactionsPlugin.getInstance().board; }

    public Faction getFactionAt(FLocation location) {
        return claims.getOrDefault(location, FactionsPlugin.getInstance().factions.get(0));
    }

    public void claim(FLocation location, Faction faction) { claims.put(location, faction); }
}
