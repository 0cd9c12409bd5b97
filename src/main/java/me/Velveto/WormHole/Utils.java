/*
 * Translates the alternate color-code character in single strings and in item lore into Minecraft
 * color codes, using a one-entry constants table that the static block fills when the class loads,
 * before any method can run.
 */
package me.Velveto.WormHole;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class Utils {

    private static int[] constants;

    static {
        initConstants();
    }

    /**
     * Builds and returns a new list instead of editing the caller's, translating each line in its
     * original order.
     */
    public static List<String> loreAsColor(List<String> lore) {
        List<String> result = new ArrayList<>();
        for (String s : lore)
            result.add(ChatColor.translateAlternateColorCodes((char) constants[0], s));
        return result;

    }

    private static void initConstants() {
        constants = new int[1];
        // '&' as the alternate color code character
        constants[0] = 0x8D ^ 0xAB;
    }

    public static String asColor(String s) {
        return ChatColor.translateAlternateColorCodes((char) constants[0], s);
    }

}
