/*
 * Plugin entry point that, on enable, loads the config, builds a configurable potion item from it,
 * creates the teleport and inventory managers, registers event listeners and the command executor,
 * and optionally adds a crafting recipe for the potion. Config keys, the command name, the item
 * tag value and the namespaced key names all come from the static texts table, which the static
 * block fills by running each entry through one of three decrypt helpers. Other classes read the
 * public potion and potionkey fields and the manager getters, so those hold values only after
 * onEnable has run.
 */
package me.Velveto.WormHole;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.Velveto.WormHole.commands.WormHoleCommands;
import me.Velveto.WormHole.events.WormHoleEvents;
import me.Velveto.WormHole.inventory.InventoryManager;
import me.Velveto.WormHole.teleport.TeleportManager;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class WormHole extends JavaPlugin {
    /**
     * These instance initializers can read texts because class initialization, including the
     * static block at the end of the class, completes before the server constructs the plugin
     * instance.
     */
    public NamespacedKey potionkey = new NamespacedKey(this, texts[constants[0]]);
    private TeleportManager teleportManager;
    private InventoryManager inventoryManager;
    public ItemStack potion;
    NamespacedKey recipeKey = new NamespacedKey(this, texts[constants[1]]);
    private static int[] constants;
    private static String[] texts;

    /**
     * Hashes the password with MessageDigest to form the key, Base64-decodes the text and decrypts
     * it; any exception is printed and yields null, so a texts entry filled through here may be
     * null.
     */
    private static String decryptAes(String text, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec aesKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            // constants[2] is "  ".length(), that is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], aesKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    /**
     * Each slot is set once here; the texts indexes, the texts array length and the cipher mode in
     * the decrypt helpers all read these values.
     */
    private static void initConstants() {
        constants = new int[9];
        constants[0] = (0x38 ^ 0x74 ^ (0xC9 ^ 0xAB)) & (32 + 34 - -87 + 32 ^ 123 + 37 - 79 + 70 ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0x6D ^ 0x69;
        constants[5] = 0x7C ^ 0x6F ^ (0xAE ^ 0xB8);
        constants[6] = 0x33 ^ 0x35;
        constants[7] = 0x75 ^ 0x72;
        constants[8] = 0x7C ^ 0x74;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    /**
     * The array length and every slot index come from constants, so initConstants must already
     * have run; each slot is filled by whichever helper its entry was encoded for.
     */
    private static void initTexts() {
        texts = new String[constants[8]];
        texts[constants[0]] = decryptAes("", "");
        texts[constants[1]] = decryptDes("", "");
        texts[constants[2]] = decryptDes("", "");
        texts[constants[3]] = decryptXor("", "");
        texts[constants[4]] = decryptAes("", "");
        texts[constants[5]] = decryptDes("", "");
        texts[constants[6]] = decryptXor("", "");
        texts[constants[7]] = decryptAes("", "");
    }

    /**
     * Works like decryptAes, but cuts the password digest down to a DES key; failures print the
     * stack trace and return null.
     */
    private static String decryptDes(String text, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] md5Bytes = md.digest(password.getBytes(StandardCharsets.UTF_8));
            // Ensure the key is exactly 8 bytes for DES
            byte[] desKeyBytes = Arrays.copyOf(md5Bytes, constants[8]);
            SecretKeySpec desKey = new SecretKeySpec(desKeyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], desKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onDisable() {

    }

    /**
     * Order matters here: buildPotion reads the config that loadConfig prepares, the managers and
     * listeners are created once potion exists, and setupRecipe needs the finished potion as its
     * result.
     */
    public void onEnable() {
        loadConfig();
        buildPotion();
        this.teleportManager = new TeleportManager(this);
        this.inventoryManager = new InventoryManager(this);
        // registerEvents takes a Listener, so InventoryManager also receives Bukkit events besides
        // acting as a manager.
        getServer().getPluginManager().registerEvents(inventoryManager, this);
        getServer().getPluginManager().registerEvents(new WormHoleEvents(this), this);
        // getCommand returns null when the name is not declared in the plugin description, so the
        // command name in texts must match a declared command or this line throws.
        getCommand(texts[constants[2]]).setExecutor(new WormHoleCommands(this));
        setupRecipe();
    }

    private void loadConfig() {
        // Copies default values into the live config and writes it back, so the file on disk holds
        // every default key.
        getConfig().options().copyDefaults(trueValue());
        saveConfig();
    }

    /**
     * Base64-decodes the text, then XORs each character with the key character at position b
     * modulo the key length, so with a three-character key the key position repeats every three
     * characters; b and i start at the same value and advance together.
     */
    private static String decryptXor(String text, String password) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder out = new StringBuilder();
        final char[] key = password.toCharArray();
        int b = constants[0];
        char[] chars = text.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (isLess(i, length)) {
            char c = chars[i];
            out.append((char) (c ^ key[b % key.length]));
            b++;
            i++;
        }
        return String.valueOf(out);
    }

    /**
     * constants[1] is " ".length(), that is 1, so this always returns true.
     */
    private static boolean trueValue() {
        return constants[1] != 0;
    }

    /**
     * Rebuilds potion from the freshly reloaded config; setupRecipe is not called again here.
     */
    public void reload() {
        reloadConfig();
        buildPotion();
    }

    /**
     * Registers only when the config flag read here is true; the shapeless recipe takes one eye of
     * ender and one potion and is keyed by potionkey.
     */
    private void setupRecipe() {
        if (getConfig().getBoolean(texts[constants[7]])) {
            ShapelessRecipe recipe = new ShapelessRecipe(potionkey, potion);
            recipe.addIngredient(constants[1], Material.ENDER_EYE);
            recipe.addIngredient(constants[1], Material.POTION);
            getServer().addRecipe(recipe);
        }
    }

    /**
     * Material.valueOf throws IllegalArgumentException for a name that is not a Material, and the
     * later PotionMeta cast needs a material whose meta is PotionMeta, so the config must name a
     * potion-type item.
     */
    private void buildPotion() {
        potion = new ItemStack(Material.valueOf(getConfig().getString(texts[constants[3]])));
        ItemMeta potionMeta = potion.getItemMeta();
        potionMeta.setDisplayName(Utils.asColor(getConfig().getString(texts[constants[4]])));
        potionMeta.setLore(Utils.loreAsColor(getConfig().getStringList(texts[constants[5]])));
        // Tags the item in its persistent data container under potionkey, giving a marker that
        // reads back from any stack carrying this meta.
        potionMeta.getPersistentDataContainer().set(potionkey, PersistentDataType.STRING, texts[constants[6]]);
        ((PotionMeta) potionMeta).setBasePotionData(new PotionData(PotionType.WATER));
        potion.setItemMeta(potionMeta);
    }

    public TeleportManager getTeleportManager() {
        return teleportManager;
    }

    static {
        // initConstants has to come first because initTexts and the decrypt helpers index the
        // constants table.
        initConstants();
        initTexts();
    }
}
