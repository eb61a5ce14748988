// Stand-in for the Factions event fired before a faction is disbanded.
package com.massivecraft.factions.event;

import com.massivecraft.factions.Faction;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Not cancellable here, unlike the Factions disband event.
 */
public class FactionDisbandEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Faction faction;

    public FactionDisbandEvent(Faction faction) { this.faction = faction; }

    public Faction getFaction() { return faction; }
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
