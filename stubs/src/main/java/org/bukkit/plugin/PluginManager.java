// Stand-in for the Bukkit API (not the real Bukkit): only what CreativeEvents and the console stand-in server call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Finds a listener's @EventHandler methods by their one event parameter and calls them for each event fired. */
public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        Method[] methods = listener.getClass().getMethods();
        // Handlers run in method-name order here, with no priority or ignoreCancelled, and only
        // public methods are found; Bukkit orders handlers by EventPriority.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method m : methods) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                handlers.add(new Object[] {listener, m, plugin});
            }
        }
    }

    /**
     * Bukkit's callEvent returns nothing; this one returns the event so that callers can read its
     * cancel flag.
     */
    public <T extends Event> T callEvent(T event) {
        for (Object[] h : handlers) {
            Method m = (Method) h[1];
            if (!((Plugin) h[2]).isEnabled() || !m.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                m.invoke(h[0], event);
            } catch (InvocationTargetException | IllegalAccessException ex) {
                Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
                Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not pass event "
                        + event.getClass().getSimpleName() + " to " + ((Plugin) h[2]).getDescription().getName(), cause);
            }
        }
        return event;
    }
}
