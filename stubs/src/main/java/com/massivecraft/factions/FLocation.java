// Stand-in for a Factions chunk location (16 blocks a side).
package com.massivecraft.factions;

import org.bukkit.Location;

public record FLocation(int x, int z) {
    public FLocation(Location location) { this(location.getBlockX() >> 4, location.getBlockZ() >> 4); }
    public FLocation(FPlayer player) { this(player.getPlayer().getLocation()); }
}
