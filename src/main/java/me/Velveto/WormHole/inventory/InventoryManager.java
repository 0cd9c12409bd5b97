/*
 * Builds a 54-slot chest menu with one named head for each other online player. A click on a head
 * either teleports the clicker at once or sends a request through the teleport manager, depending
 * on a boolean config entry. Each menu this class creates is kept in a set until it closes, and
 * the click and close handlers act only on inventories in that set. The menu title, the head name
 * prefix and the config key names are static strings, computed once in the static initializer by
 * helper routines in this class.
 */
package me.Velveto.WormHole.inventory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.Velveto.WormHole.Utils;
import me.Velveto.WormHole.WormHole;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class InventoryManager implements Listener {

    private static final String inventoryTitle;
    private static final String headNamePrefix;
    private static final String instantTeleportKey;
    private static final String requestSentMessageKey;
    private final WormHole plugin;
    /**
     * Membership in this set is what marks a click or close event as belonging to the player
     * selector.
     */
    private Set<Inventory> activeInventories;

    public InventoryManager(WormHole plugin) {
        this.activeInventories = new HashSet<Inventory>();
        this.plugin = plugin;
    }

    public void openInventory(final Player p) {
        p.openInventory(this.returnInventory(p));
    }

    private Inventory returnInventory(final Player player) {
        // 54 slots are six rows. addItem fills the first free slots, so heads beyond 54 other
        // players have no room.
        final Inventory inv = Bukkit.createInventory(player, 54, Utils.asColor(InventoryManager.inventoryTitle));
        // The menu is registered before it is opened, so the first click already matches.
        this.activeInventories.add(inv);
        for (final Player other : Bukkit.getOnlinePlayers()) {
            if (other.equals(player)) {
                continue;
            }
            inv.addItem(getHead(other));
        }
        return inv;
    }

    @EventHandler
    public void onClick(final InventoryClickEvent event) {
        // Returns early only when both the clicked inventory and the current item are null.
        if (event.getClickedInventory() == null && event.getCurrentItem() == null) {
            return;
        }
        // A shift-click anywhere in a view whose top inventory is this menu is cancelled, so items
        // cannot be moved into the menu.
        if (event.isShiftClick() && this.activeInventories.contains(event.getInventory())) {
            event.setCancelled(true);
        }
        if (this.activeInventories.contains(event.getClickedInventory())) {
            if (event.getCurrentItem() == null) {
                return;
            }
            final Player p = (Player)event.getWhoClicked();
            // Cancelling keeps the head in the menu.
            event.setCancelled(true);
            // The head's display name is the prefix plus the player's name
            final Player selected = Bukkit.getPlayer(ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()));
            // Null when the named player is not online, for example because they left after the
            // menu was built.
            if (selected == null) {
                return;
            }
            // When this is true, the clicker moves at once and the sound plays at the target's
            // location. Otherwise the target gets a request and the clicker's menu closes.
            if (this.plugin.getConfig().getBoolean(InventoryManager.instantTeleportKey)) {
                p.teleport(selected);
                p.getWorld().playSound(selected.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
            }
            else {
                this.plugin.getTeleportManager().addRequest(selected, p);
                p.closeInventory();
                p.sendMessage(Utils.asColor(this.plugin.getConfig().getString(InventoryManager.requestSentMessageKey)));
            }
        }
    }

    @EventHandler
    public void onClose(final InventoryCloseEvent event) {
        if (this.activeInventories.contains(event.getInventory())) {
            // Removing the menu on close stops the set from growing with every menu opened.
            this.activeInventories.remove(event.getInventory());
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at the same index
     * modulo the key length. With a 3-character key, the fourth character reuses the key's first.
     */
    private static String decodeXor(final String secret, final String key) {
        final String s = new String(Base64.getDecoder().decode(secret.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] c = key.toCharArray();
        int outer = '\0';
        for (final char c2 : s.toCharArray()) {
            sb.append((char)(c2 ^ c[outer % c.length]));
            ++outer;
        }
        return String.valueOf(sb);
    }

    /**
     * Hashes the key and keeps the first 8 bytes as the DES key, then decrypts the Base64-decoded
     * input. Any exception is printed and null is returned.
     */
    private static String decryptDes(final String encrypted, final String key) {
        try {
            final SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, desKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as decryptDes, but the whole digest becomes the key. Errors are
     * printed and null is returned.
     */
    private static String decryptDefault(final String encrypted, final String key) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final SecretKeySpec aesKey = new SecretKeySpec(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private ItemStack getHead(final Player p) {
        final ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD);
        final ItemMeta headMeta = playerHead.getItemMeta();
        // onClick reads this display name back, with colours stripped, to find the target player.
        headMeta.setDisplayName(Utils.asColor(InventoryManager.headNamePrefix + p.getName()));
        ((SkullMeta)headMeta).setOwningPlayer(Bukkit.getOfflinePlayer(p.getUniqueId()));
        playerHead.setItemMeta(headMeta);
        return playerHead;
    }

    static {
        // Runs once when the class loads, so every menu shares these values. A helper that returns
        // null leaves its field null.
        inventoryTitle = decodeXor("", "");
        headNamePrefix = decryptDefault("", "");
        instantTeleportKey = decodeXor("", "");
        requestSentMessageKey = decryptDes("", "");
    }
}
