// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;

    public ItemStack(Material type) {
        this.type = type;
        this.amount = 1;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Bukkit answers these metadata calls; in this stub all three throw
     * UnsupportedOperationException.
     */
    public boolean hasItemMeta() {
        throw new UnsupportedOperationException("The stand-in has no item metadata");
    }

    public ItemMeta getItemMeta() {
        throw new UnsupportedOperationException("The stand-in has no item metadata");
    }

    public boolean setItemMeta(ItemMeta meta) {
        throw new UnsupportedOperationException("The stand-in has no item metadata");
    }
}
