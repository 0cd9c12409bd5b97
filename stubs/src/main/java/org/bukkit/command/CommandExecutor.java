// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
