/*
 * Checks that Utils turns ampersand colour codes into section-sign codes, for one string and for
 * each line of a list, while a lone ampersand and the unknown code &z stay as written.
 */
package me.Velveto.WormHole;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void ampersandCodesBecomeSectionSignCodes() {
        assertEquals("\u00A7aGreen & \u00A7lbold &z", Utils.asColor("&aGreen & &lbold &z"));
        assertEquals(List.of("\u00A7cRed", "plain &"), Utils.loreAsColor(List.of("&cRed", "plain &")));
    }
}
