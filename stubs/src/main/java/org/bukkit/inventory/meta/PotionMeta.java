// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;

public interface PotionMeta extends ItemMeta {
    void setBasePotionData(PotionData data);
}
