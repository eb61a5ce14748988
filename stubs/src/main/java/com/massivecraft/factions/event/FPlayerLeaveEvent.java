// Stand-in for the Factions event fired before a player leaves his faction.
package com.massivecraft.factions.event;

import com.massivecraft.factions.FPlayer;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class FPlayerLeaveEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final FPlayer fPlayer;

    public FPlayerLeaveEvent(FPlayer fPlayer) { this.fPlayer = fPlayer; }

    public FPlayer getfPlayer() { return fPlayer; }
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
