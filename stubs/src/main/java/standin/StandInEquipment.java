// Stand-in server (the host's part, see README): what a mob holds and wears.
package standin;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class StandInEquipment implements EntityEquipment {
    private final ItemStack[] slots = new ItemStack[5];

    private static ItemStack copy(ItemStack item) {
        return item == null ? null : item.clone();
    }

    @Override
    public ItemStack getItemInHand() {
        return slots[0];
    }

    @Override
    public void setItemInHand(ItemStack item) {
        slots[0] = copy(item);
    }

    @Override
    public ItemStack getHelmet() {
        return slots[4];
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        slots[4] = copy(helmet);
    }

    @Override
    public ItemStack getChestplate() {
        return slots[3];
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        slots[3] = copy(chestplate);
    }

    @Override
    public ItemStack getLeggings() {
        return slots[2];
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        slots[2] = copy(leggings);
    }

    @Override
    public ItemStack getBoots() {
        return slots[1];
    }

    @Override
    public void setBoots(ItemStack boots) {
        slots[1] = copy(boots);
    }
}
