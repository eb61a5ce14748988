// Stand-in for Bukkit's Location: the block a player stands on.
package org.bukkit;

public record Location(int getBlockX, int getBlockZ) {
}
