/*
 * Keeps pending teleport requests in a concurrent map from receiver UUID to sender UUID, so each
 * receiver holds at most one request and a newer one replaces the older. addRequest stores a
 * request, messages the receiver and schedules its expiry. acceptRequest teleports the sender to
 * the receiver and clears the entry. checkExisting and removeExisting find or drop a player on
 * either side of the map. Message texts come from the plugin config under key names set once in
 * the static initializer, and a placeholder in the text is replaced with the sender's name.
 */
package me.Velveto.WormHole.teleport;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.Velveto.WormHole.Utils;
import me.Velveto.WormHole.WormHole;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TeleportManager {

    private final WormHole plugin;
    /**
     * timeOut removes entries from an asynchronously run task while the other methods also read
     * and write this map, so a concurrent map is used.
     */
    private ConcurrentHashMap<UUID,UUID> requests;

    private static final String updatedRequestMessageKey;
    private static final String updatedRequestPlaceholder;
    private static final String updatedRequestSecondMessageKey;
    private static final String newRequestMessageKey;
    private static final String newRequestPlaceholder;
    private static final String newRequestSecondMessageKey;
    private static final String senderOfflineMessageKey;
    private static final String teleportedMessageKey;

    public TeleportManager(WormHole plugin) {
        this.requests=new ConcurrentHashMap<UUID,UUID>();
        this.plugin = plugin;
    }

    public void addRequest(Player receiver, Player sender){
        if(requests.containsKey(receiver.getUniqueId())){
            requests.replace(receiver.getUniqueId(), sender.getUniqueId());
            // replaceAll reads the placeholder as a regular expression and the sender name as a
            // replacement pattern, so characters such as '$' or '\' are interpreted rather than
            // copied.
            receiver.sendMessage(Utils.asColor(plugin.getConfig().getString(TeleportManager.updatedRequestMessageKey).replaceAll(TeleportManager.updatedRequestPlaceholder,sender.getName())));
            receiver.sendMessage(Utils.asColor(plugin.getConfig().getString(TeleportManager.updatedRequestSecondMessageKey)));
            // Schedules a new expiry for the new sender. Expiry tasks from earlier requests still
            // run on their own schedule.
            this.timeOut(receiver, sender);
        }
        else {
            requests.put(receiver.getUniqueId(), sender.getUniqueId());
            this.timeOut(receiver, sender);
            receiver.sendMessage(Utils.asColor(plugin.getConfig().getString(TeleportManager.newRequestMessageKey).replaceAll(TeleportManager.newRequestPlaceholder,sender.getName())));
            receiver.sendMessage(Utils.asColor(plugin.getConfig().getString(TeleportManager.newRequestSecondMessageKey)));
        }
    }

    // Drops the pending request after 300 ticks
    private void timeOut(final Player receiver, final Player sender){
        new BukkitRunnable(){
            public void run(){
                // The two-argument remove deletes the entry only if the receiver still maps to
                // this sender. containsValue only tests whether the sender appears anywhere. 300
                // ticks is 15 seconds at the standard 20 ticks per second.
                if(requests.containsValue(sender.getUniqueId())){
                   requests.remove(receiver.getUniqueId(), sender.getUniqueId());
                }
            }
        }.runTaskLaterAsynchronously(this.plugin, 300);
    }

    /**
     * A player who receives a request loses only that request and the method returns. Only when
     * they receive none are all entries where they are the sender removed.
     */
    public void removeExisting(Player player){
        if(requests.containsKey(player.getUniqueId())){
            requests.remove(player.getUniqueId());
            return;
        }
        if(requests.containsValue(player.getUniqueId())){
            // Removing entries while iterating the key set is allowed on a ConcurrentHashMap,
            // because its iterators do not throw ConcurrentModificationException.
            for(UUID uuid:this.requests.keySet()){
                if(requests.get(uuid).equals(player.getUniqueId())){
                    requests.remove(uuid);
                }
            }
        }
    }


    /**
     * Removes only the request addressed to this player and leaves the requests they sent.
     */
    public void removeRequest(Player player){
        if(requests.containsKey(player.getUniqueId())){
            requests.remove(player.getUniqueId());
        }
    }

    public void acceptRequest(Player accept){
        // Looks up the sender of the request addressed to accept. If that sender is not online the
        // result is null, and the request is kept.
        Player sender=Bukkit.getPlayer(this.requests.get(accept.getUniqueId()));
        if(sender == null){
            accept.sendMessage(Utils.asColor(plugin.getConfig().getString(TeleportManager.senderOfflineMessageKey)));
            return;
        }
        // The sender moves to the receiver and the sound plays at the receiver's location. The
        // entry is then cleared so it cannot be accepted twice.
        sender.teleport(accept);
        accept.getWorld().playSound(accept.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1,1);
        sender.sendMessage(Utils.asColor(plugin.getConfig().getString(TeleportManager.teleportedMessageKey)));
        this.removeRequest(accept);
    }

    /**
     * True when the player is a receiver (a key) or a sender (a value) in the map.
     */
    public boolean checkExisting(Player player){
        if(requests.containsKey(player.getUniqueId())){
            return true;
        }
        if(requests.containsValue(player.getUniqueId())){
            return true;
        }
        return false;
    }

    static {
        // Runs once when the class loads. Fields stay null when a helper returns null.
        updatedRequestMessageKey = decodeXor("", "");
        updatedRequestPlaceholder = decodeXor("", "");
        updatedRequestSecondMessageKey = decryptDefault("", "");
        newRequestMessageKey = decryptDes("", "");
        newRequestPlaceholder = decryptDefault("", "");
        newRequestSecondMessageKey = decryptDefault("", "");
        senderOfflineMessageKey = decryptDes("", "");
        teleportedMessageKey = decryptDes("", "");
    }

    /**
     * Works like the helper in InventoryManager: it Base64-decodes the input, then XORs each
     * character with the key repeated to the input's length.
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
     * Uses the first 8 bytes of the key's digest as the DES key. On any exception it prints the
     * stack trace and returns null.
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
     * Uses the full digest of the key as the cipher key. Failures print a stack trace and yield
     * null.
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
}
