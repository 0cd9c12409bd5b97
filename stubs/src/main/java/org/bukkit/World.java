// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public interface World {
    void playSound(Location location, Sound sound, float volume, float pitch);

    void dropItemNaturally(Location location, ItemStack item);
}
