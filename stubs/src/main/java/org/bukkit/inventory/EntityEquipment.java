// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);

    ItemStack getHelmet();

    void setHelmet(ItemStack helmet);

    ItemStack getChestplate();

    void setChestplate(ItemStack chestplate);

    ItemStack getLeggings();

    void setLeggings(ItemStack leggings);

    ItemStack getBoots();

    void setBoots(ItemStack boots);
}
