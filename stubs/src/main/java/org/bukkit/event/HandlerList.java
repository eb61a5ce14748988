// Stand-in for Bukkit's HandlerList: the listener methods registered for one event type.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    private static final List<HandlerList> ALL = new ArrayList<>();

    public record Handler(Plugin plugin, Listener listener, Method method) {}

    public final List<Handler> handlers = new ArrayList<>();

    public HandlerList() { ALL.add(this); }

    /** Drops the plug-in's handlers; null drops none. */
    public void unregister(Plugin plugin) { handlers.removeIf(h -> h.plugin() == plugin); }

    /** A new server starts with no handlers. */
    public static void clearAll() { ALL.forEach(list -> list.handlers.clear()); }
}
