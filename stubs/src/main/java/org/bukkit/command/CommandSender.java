// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
