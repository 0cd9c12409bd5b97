// Stand-in for a Bukkit server, written for this project: not a Minecraft server. It loads one
// plugin jar (or classes folder) as a server does, enables it and disables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.configuration.file.FileConfiguration;

public final class PluginHost {
    private PluginHost() {
    }

    // Arguments: the plugin's jar, then the server folder (default: the current one).
    public static void main(String[] args) throws Exception {
        URL pluginUrl = new File(args[0]).toURI().toURL();
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginUrl}, PluginHost.class.getClassLoader());
        FileConfiguration description = new FileConfiguration();
        description.load(loader.findResource("plugin.yml"));
        JavaPlugin.serverFolder = new File(args.length > 1 ? args[1] : ".");
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            System.err.println("Error while enabling " + plugin.getName());
            e.printStackTrace();
        }
        plugin.onDisable();
    }
}
