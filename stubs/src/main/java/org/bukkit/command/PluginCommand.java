// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
