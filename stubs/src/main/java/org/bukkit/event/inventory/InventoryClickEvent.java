// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory inventory;
    private final Inventory clickedInventory;
    private final ItemStack currentItem;
    private final boolean shiftClick;
    private boolean cancelled;

    /**
     * Bukkit derives the clicked inventory, current item and shift flag from a view, a slot and a
     * click type; this stub just stores the values it is given.
     */
    public InventoryClickEvent(Player whoClicked, Inventory inventory, Inventory clickedInventory, ItemStack currentItem, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.clickedInventory = clickedInventory;
        this.currentItem = currentItem;
        this.shiftClick = shiftClick;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    // The top inventory of the view
    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
