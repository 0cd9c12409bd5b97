// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
