/*
 * Handles the plugin's command: with one matching argument a player accepts a pending teleport
 * request, with three arguments a sender holding the give permission hands a number of potions to
 * a named online player, and otherwise a sender with another permission receives a message.
 * Subcommand names, permission nodes and most messages come from the static texts table filled at
 * class load, and every message is color-translated through Utils. Every path returns true, so the
 * server never prints the command's usage text.
 */
package me.Velveto.WormHole.commands;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.Velveto.WormHole.Utils;
import me.Velveto.WormHole.WormHole;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WormHoleCommands implements CommandExecutor {
    private final WormHole plugin;

    private static int[] constants;
    private static String[] texts;

    private static void initConstants() {
        constants = new int[10];
        constants[0] = " ".length();
        constants[1] = (0x29 ^ 0x2B ^ (0x16 ^ 0x14)) & (0x21 ^ 0x37 ^ (0x3 ^ 0x7A) ^ -" ".length());
        constants[2] = "   ".length();
        constants[3] = "  ".length();
        constants[4] = 0x4E ^ 0x13 ^ (0x31 ^ 0x68);
        constants[5] = 3 ^ 6;
        constants[6] = 0x97 ^ 0x91;
        constants[7] = 0x82 ^ 0x85;
        constants[8] = 168 + 163 - 266 + 105 ^ 22 + 49 - 15 + 106;
        constants[9] = 0x76 ^ 0x7F;
    }

    /**
     * Same scheme as in WormHole: the key is the password digest and constants[3], which is 2,
     * selects Cipher.DECRYPT_MODE; errors print and return null.
     */
    private static String decryptAes(String text, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec aesKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], aesKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the amount on the potion stack and adds it; addItem returns the stacks that did not
     * fit, keyed by argument index, and each is dropped at the player's location.
     */
    private void giveItem(Player player, Integer amount) {
        ItemStack toGive = plugin.potion;
        toGive.setAmount(amount);
        HashMap<Integer, ItemStack> excess = player.getInventory().addItem(toGive);
        Iterator<Integer> iterator = excess.keySet().iterator();
        while (iterator.hasNext()) {
            Integer current = iterator.next();
            // Drop only what did not fit into the inventory
            player.getWorld().dropItemNaturally(player.getLocation(), excess.get(current));
        }
    }

    /**
     * Slot indexes and the array length come from constants, so initConstants must run first; a
     * slot ends up null when its decrypt helper fails.
     */
    private static void initTexts() {
        texts = new String[constants[9]];
        texts[constants[1]] = decryptAes("", "");
        texts[constants[0]] = decryptAes("", "");
        texts[constants[3]] = decryptXor("", "");
        texts[constants[2]] = decryptDes("", "");
        texts[constants[4]] = decryptXor("", "");
        texts[constants[5]] = decryptXor("", "");
        texts[constants[6]] = decryptAes("", "");
        texts[constants[7]] = decryptXor("", "");
        texts[constants[8]] = decryptDes("", "");
    }

    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // The instanceof test comes before both casts and && stops at the first false test, so a
        // console sender never reaches the casts; checkExisting must also pass before
        // acceptRequest is called.
        if (args.length == constants[0] && args[constants[1]].equalsIgnoreCase(texts[constants[1]]) && commandSender instanceof Player && plugin.getTeleportManager().checkExisting((Player) commandSender)) {
            plugin.getTeleportManager().acceptRequest((Player) commandSender);
            return trueValue();
        } else if (args.length == constants[2] && args[constants[1]].equalsIgnoreCase(texts[constants[0]])) {
            // The permission check comes before the player lookup, so a denied sender gets no hint
            // whether the target is online; this message is read from the config, unlike the other
            // messages in this method.
            if (!commandSender.hasPermission(texts[constants[3]])) {
                commandSender.sendMessage(Utils.asColor(plugin.getConfig().getString(texts[constants[2]])));
                return trueValue();
            }
            // Bukkit.getPlayer matches online players by name and returns null when none matches.
            Player target = Bukkit.getPlayer(args[constants[0]]);
            if (target == null) {
                commandSender.sendMessage(Utils.asColor(texts[constants[4]]));
                return trueValue();
            }
            try {
                // parseInt throws NumberFormatException, a subclass of IllegalArgumentException,
                // for text such as "ten", so the catch below reports it; a zero or negative number
                // parses fine and reaches giveItem.
                Integer amount = Integer.parseInt(args[constants[3]]);
                giveItem(target, amount);
                commandSender.sendMessage(Utils.asColor(texts[constants[5]]));
                return trueValue();
            } catch (IllegalArgumentException ex) {
                commandSender.sendMessage(Utils.asColor(texts[constants[6]]));
                return trueValue();
            }
        } else if (commandSender.hasPermission(texts[constants[7]])) {
            commandSender.sendMessage(Utils.asColor(texts[constants[8]]));
            return trueValue();
        }
        return trueValue();
    }

    /**
     * constants[0] is " ".length(), that is 1, so this always returns true.
     */
    private static boolean trueValue() {
        return constants[0] != 0;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    /**
     * Same XOR scheme as in WormHole, with b and i both starting at constants[1].
     */
    private static String decryptXor(String text, String password) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder out = new StringBuilder();
        final char[] key = password.toCharArray();
        int b = constants[1];
        char[] chars = text.toCharArray();
        int length = chars.length;
        int i = constants[1];
        while (isLess(i, length)) {
            char c = chars[i];
            out.append((char) (c ^ key[b % key.length]));
            b++;
            i++;
        }
        return String.valueOf(out);
    }

    /**
     * Decrypts with a DES key cut from the password digest; any failure prints the stack trace and
     * returns null.
     */
    private static String decryptDes(String text, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] md5Bytes = md.digest(password.getBytes(StandardCharsets.UTF_8));
            // Ensure the key is exactly 8 bytes for DES
            byte[] desKeyBytes = Arrays.copyOf(md5Bytes, constants[8]);
            SecretKeySpec desKey = new SecretKeySpec(desKeyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], desKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the plugin to reach its potion, config and teleport manager.
     */
    public WormHoleCommands(WormHole plugin) {
        this.plugin = plugin;
    }

    static {
        // initConstants precedes initTexts because the texts array size and its slots are read
        // from constants.
        initConstants();
        initTexts();
    }
}
