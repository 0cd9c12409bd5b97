// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;

public interface Server {
    Player getPlayer(UUID id);

    Player getPlayer(String name);

    Inventory createInventory(Player holder, int size, String title);

    Collection<? extends Player> getOnlinePlayers();

    OfflinePlayer getOfflinePlayer(UUID id);

    PluginManager getPluginManager();

    boolean addRecipe(ShapelessRecipe recipe);
}
