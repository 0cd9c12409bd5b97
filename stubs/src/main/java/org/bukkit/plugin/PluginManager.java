// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);
}
