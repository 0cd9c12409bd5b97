// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta {
    String getDisplayName();

    void setDisplayName(String name);

    void setLore(List<String> lore);

    PersistentDataContainer getPersistentDataContainer();
}
