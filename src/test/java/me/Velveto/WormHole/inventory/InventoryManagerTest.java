/*
 * Checks that a shift-click from the player's own inventory is cancelled while the manager's menu
 * is open. One proxy handler answers for both the fake Server and the fake Player: createInventory
 * gives the menu, getOnlinePlayers gives an empty list, and every other call gives null.
 */
package me.Velveto.WormHole.inventory;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class InventoryManagerTest {

    @Test
    void shiftClickFromOwnInventoryIntoTheMenuIsCancelled() {
        // The stub Inventory has a single method, so each lambda is a separate inventory.
        Inventory menu = items -> new HashMap<>();
        Inventory own = items -> new HashMap<>();
        InvocationHandler calls = (proxy, method, args) -> switch (method.getName()) {
            case "createInventory" -> menu;
            case "getOnlinePlayers" -> List.of();
            default -> null;
        };
        Bukkit.setServer((Server) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Server.class}, calls));
        Player player = (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Player.class}, calls);
        InventoryManager manager = new InventoryManager(null);
        manager.openInventory(player);
        // The menu is the top inventory and own is the clicked one, so the potion is shift-clicked
        // from below the menu.
        InventoryClickEvent event = new InventoryClickEvent(player, menu, own, new ItemStack(Material.POTION), true);
        manager.onClick(event);
        assertTrue(event.isCancelled());
    }
}
