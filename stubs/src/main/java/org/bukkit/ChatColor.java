// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit;

public final class ChatColor {
    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789abcdefklmnor";

    private ChatColor() {
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i + 1 < chars.length; i++) {
            char code = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altColorChar && CODES.indexOf(code) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = code;
            }
        }
        return new String(chars);
    }

    /**
     * Null input throws NullPointerException in this stub, unlike Bukkit, whose stripColor returns
     * null.
     */
    public static String stripColor(String input) {
        return input.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
    }
}
