/*
 * Defines a Bukkit event that carries the player who created a revolution, its tag and the
 * Revolution object. As Bukkit requires, one static handler list is returned by both the instance
 * accessor and the static accessor.
 */
package pritatra.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import pritatra.main.Revolution;

public class RevolutionCreateEvent extends Event {
    
    private static final HandlerList handlers = new HandlerList();
    private final String revolutionTag;
    private final Player sender;
    private final Revolution revolution;

    public RevolutionCreateEvent(Player sender, String tag, Revolution revolution) {
        this.revolutionTag = tag;
        this.sender = sender;
        this.revolution = revolution;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
