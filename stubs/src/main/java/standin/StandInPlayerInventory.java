// Stand-in server (the host's part, see README): a player's 36 slots (0-8 the hotbar) and 4 armour
// slots (36 boots, 37 leggings, 38 chestplate, 39 helmet), with the held hotbar slot.
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    private final HumanEntity owner;
    private int heldSlot;

    StandInPlayerInventory(HumanEntity owner) {
        super(owner, InventoryType.PLAYER, 40, "Inventory");
        this.owner = owner;
    }

    @Override
    public int getSize() {
        return 36;
    }

    @Override
    public ItemStack[] getArmorContents() {
        return new ItemStack[]{items[36], items[37], items[38], items[39]};
    }

    @Override
    public void setArmorContents(ItemStack[] armor) {
        for (int i = 0; i < 4; i++) {
            setItem(36 + i, armor[i]);
        }
    }

    @Override
    public ItemStack getItemInHand() {
        return items[heldSlot];
    }

    @Override
    public void setItemInHand(ItemStack item) {
        setItem(heldSlot, item);
    }

    @Override
    public int getHeldItemSlot() {
        return heldSlot;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        // Any value is stored, while Bukkit throws IllegalArgumentException for a slot outside 0
        // to 8.
        this.heldSlot = slot;
    }

    @Override
    public HumanEntity getHolder() {
        return owner;
    }
}
