// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLaterAsynchronously(Plugin plugin, long delay) {
        throw new UnsupportedOperationException("The stand-in has no scheduler");
    }
}
