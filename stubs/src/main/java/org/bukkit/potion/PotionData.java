// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.potion;

public final class PotionData {
    private final PotionType type;

    public PotionData(PotionType type) {
        this.type = type;
    }
}
