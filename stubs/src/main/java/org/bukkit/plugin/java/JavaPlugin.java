// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    // Set by the host before it constructs a plugin.
    static File serverFolder = new File(".");
    private final String name;
    private final File dataFolder;
    private FileConfiguration config;

    protected JavaPlugin() {
        FileConfiguration description = new FileConfiguration();
        try {
            description.load(getClass().getClassLoader().getResource("plugin.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.name = description.getString("name");
        this.dataFolder = new File(new File(serverFolder, "plugins"), name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    /**
     * Bukkit returns the command declared in plugin.yml, or null; this stub throws for every name.
     */
    public PluginCommand getCommand(String name) {
        throw new UnsupportedOperationException("The stand-in has no commands");
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration();
        File file = new File(dataFolder, "config.yml");
        URL defaults = getClass().getClassLoader().getResource("config.yml");
        try {
            if (file.exists()) {
                config.load(file.toURI().toURL());
            }
            if (defaults != null) {
                config.setDefaults(defaults);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // Bukkit logs a failed save and returns; this stub rethrows it as
            // UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }
}
