// Stand-in for the Bukkit API (the host server), see README.
package org.bukkit.inventory;

public interface EntityEquipment {
    void setItemInHand(ItemStack item);

    void setHelmet(ItemStack helmet);

    void setChestplate(ItemStack chestplate);

    void setLeggings(ItemStack leggings);

    void setBoots(ItemStack boots);
}
