// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
