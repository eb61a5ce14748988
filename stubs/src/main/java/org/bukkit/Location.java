// Stand-in for Bukkit's Location: the block a player stands on.
package org.bukkit;

public record Location(int x, int z) {
    public int getBlockX() { return x; }
    public int getBlockZ() { return z; }
}
