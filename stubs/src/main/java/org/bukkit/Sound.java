// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT
}
