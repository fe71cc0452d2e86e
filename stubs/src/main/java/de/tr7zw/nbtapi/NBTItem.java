// Stand-in for NBT-API (an outside plug-in), see README.
package de.tr7zw.nbtapi;

import org.bukkit.inventory.ItemStack;

import standin.StandInItemMeta;

/**
 * Works on a copy of the item; the values live in the copy's meta, so they survive cloning and
 * make items with different values unlike.
 */
public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
    }

    public Boolean hasNBTData() {
        return !meta().getNbt().isEmpty();
    }

    public Boolean hasKey(String key) {
        return meta().getNbt().containsKey(key);
    }

    public String getString(String key) {
        return (String) meta().getNbt().get(key);
    }

    public void setString(String key, String value) {
        set(key, value);
    }

    public Integer getInteger(String key) {
        return (Integer) meta().getNbt().getOrDefault(key, 0);
    }

    public void setInteger(String key, Integer value) {
        set(key, value);
    }

    public Long getLong(String key) {
        return (Long) meta().getNbt().getOrDefault(key, 0L);
    }

    public void setLong(String key, Long value) {
        set(key, value);
    }

    public Double getDouble(String key) {
        return (Double) meta().getNbt().getOrDefault(key, 0.0);
    }

    public void setDouble(String key, Double value) {
        set(key, value);
    }

    /** The copy, with the values. */
    public ItemStack getItem() {
        return item;
    }

    private StandInItemMeta meta() {
        return (StandInItemMeta) item.getItemMeta();
    }

    private void set(String key, Object value) {
        StandInItemMeta meta = meta();
        meta.getNbt().put(key, value);
        item.setItemMeta(meta);
    }
}
