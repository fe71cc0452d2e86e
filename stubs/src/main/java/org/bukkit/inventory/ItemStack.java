// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.equals(Bukkit.getItemFactory().getItemMeta(type));
    }

    /** A copy: changes count once given back with setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta == null ? Bukkit.getItemFactory().getItemMeta(type) : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        // Always answers true and keeps any meta, whereas Bukkit answers false for meta that does
        // not fit the material.
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return getItemMeta().getEnchants();
    }

    public int removeEnchantment(Enchantment enchantment) {
        ItemMeta itemMeta = getItemMeta();
        int level = itemMeta.getEnchants().getOrDefault(enchantment, 0);
        itemMeta.removeEnchant(enchantment);
        setItemMeta(itemMeta);
        return level;
    }

    /** Same item apart from the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && getItemMeta().equals(other.getItemMeta());
    }

    /** The item as plain data (type, amount, durability, meta), the form items are stored in. */
    public Map<String, Object> serialize() {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("type", type.name());
        // The amount is written even when it is 1, which Bukkit leaves out, and below the meta
        // goes in as a plain map, where Bukkit puts the meta object itself.
        values.put("amount", amount);
        if (durability != 0) values.put("damage", (int) durability);
        if (hasItemMeta()) values.put("meta", ((StandInItemMeta) meta).serialize());
        return values;
    }

    /** Reads what serialize wrote; numbers may come back as any Number type. */
    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> values) {
        // A map without an amount fails here, whereas Bukkit falls back to one item.
        ItemStack item = new ItemStack(Material.valueOf((String) values.get("type")),
                ((Number) values.get("amount")).intValue(),
                values.containsKey("damage") ? ((Number) values.get("damage")).shortValue() : 0);
        if (values.get("meta") != null) {
            item.meta = StandInItemMeta.deserialize((Map<String, Object>) values.get("meta"));
        }
        return item;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && amount == ((ItemStack) o).amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, getItemMeta());
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }
}
