// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender, OfflinePlayer {
    UUID getUniqueId();

    String getName();

    boolean teleport(Player destination);

    World getWorld();

    Location getLocation();

    void openInventory(Inventory inventory);

    void closeInventory();

    PlayerInventory getInventory();
}
