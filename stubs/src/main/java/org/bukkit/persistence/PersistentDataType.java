// Stand-in for the Bukkit API, written for this project from its calls; not Bukkit itself.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    PersistentDataType<String, String> STRING = new PersistentDataType<String, String>() {
    };
}
