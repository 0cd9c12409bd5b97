/*
 * Links two player events to the plugin's managers. Consuming an item tagged with the plugin's
 * potion key opens the player-selection menu and removes one item from the stack. When a player
 * quits, any teleport request they send or receive is dropped.
 */
package me.Velveto.WormHole.events;

import me.Velveto.WormHole.WormHole;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class WormHoleEvents implements Listener {

    private final WormHole plugin;

    public WormHoleEvents(WormHole plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onConsume(PlayerItemConsumeEvent e){
        ItemStack item=e.getItem();
        // hasItemMeta is checked first so that the container is read only on items that carry
        // meta. Only the tag's presence matters; its string value is never read.
        if(item.hasItemMeta() && item.getItemMeta().getPersistentDataContainer().has(plugin.potionkey, PersistentDataType.STRING)){
            plugin.getInventoryManager().openInventory(e.getPlayer());
            // Lowers the stack by one item; a stack of 3 becomes 2.
            e.getItem().setAmount(e.getItem().getAmount()-1);
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent e){
        if(plugin.getTeleportManager().checkExisting(e.getPlayer())){
            // Runs only when the player appears on either side of a request, as reported by
            // checkExisting.
            plugin.getTeleportManager().removeExisting(e.getPlayer());
        }
    }

}
