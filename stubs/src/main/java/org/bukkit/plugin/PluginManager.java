// Stand-in for Bukkit's PluginManager: loads, enables and disables plug-ins, and passes events
// to the @EventHandler methods of their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }

    /** Builds the main class that the description names; its folder and description are set first. */
    public JavaPlugin loadPlugin(PluginDescriptionFile description) throws ReflectiveOperationException {
        JavaPlugin.loading = description;
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.main).getDeclaredConstructor().newInstance();
        plugins.put(description.name, plugin);
        Bukkit.getServer().permissionDefaults.putAll(description.permissionDefaults);
        return plugin;
    }

    public void enablePlugins() { plugins.values().forEach(JavaPlugin::onEnable); }
    /**
     * Runs onDisable in load order and keeps the handlers; Bukkit disables in reverse order and
     * drops each plug-in's handlers and tasks.
     */
    public void disablePlugins() { plugins.values().forEach(JavaPlugin::onDisable); }

    public PluginCommand findCommand(String name) {
        for (JavaPlugin plugin : plugins.values()) {
            if (plugin.getCommand(name) != null) return plugin.getCommand(name);
        }
        return null;
    }

    /**
     * Takes only public annotated methods, in any plug-in state; Bukkit also takes private ones
     * and refuses a plug-in that is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            try {
                HandlerList list = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                list.handlers.add(new HandlerList.Handler(plugin, listener, method));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No handler list for " + method, e);
            }
        }
    }

    /** A handler's failure is logged, as a server does, and the others still run. */
    public void callEvent(Event event) {
        for (HandlerList.Handler h : new ArrayList<>(event.getHandlers().handlers)) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                Bukkit.getServer().print("[Server] Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin().getName() + ": " + cause);
            }
        }
    }
}
