// Stand-in server (the host's part, see README): what a mob holds and wears.
package standin;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class StandInEquipment implements EntityEquipment {
    private final ItemStack[] slots = new ItemStack[5];

    private static ItemStack copy(ItemStack item) {
        return item == null ? null : item.clone();
    }

    /** The held item, which sets a mob's attack damage. */
    ItemStack getItemInHand() {
        return slots[0];
    }

    @Override
    public void setItemInHand(ItemStack item) {
        slots[0] = copy(item);
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        slots[4] = copy(helmet);
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        slots[3] = copy(chestplate);
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        slots[2] = copy(leggings);
    }

    @Override
    public void setBoots(ItemStack boots) {
        slots[1] = copy(boots);
    }
}
