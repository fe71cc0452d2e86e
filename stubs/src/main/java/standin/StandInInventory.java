// Stand-in server (the host's part, see README): an inventory of item slots. getItem returns the item in
// the slot itself, as Bukkit's mirror does; setItem stores a copy.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
    protected final ItemStack[] items;
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private final List<HumanEntity> viewers = new ArrayList<>();

    StandInInventory(InventoryHolder holder, InventoryType type, int slots, String title) {
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[slots];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** Fills similar stacks first, then empty slots; returns what did not fit by argument index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toAdd.length; i++) {
            ItemStack item = toAdd[i];
            // A null element fails here with a NullPointerException, while Bukkit's addItem
            // rejects null items with an IllegalArgumentException.
            int remaining = item.getAmount();
            for (int slot = 0; slot < getSize() && remaining > 0; slot++) {
                if (items[slot] != null && items[slot].isSimilar(item)) {
                    int moved = Math.min(remaining, item.getMaxStackSize() - items[slot].getAmount());
                    if (moved > 0) {
                        items[slot].setAmount(items[slot].getAmount() + moved);
                        remaining -= moved;
                    }
                }
            }
            for (int slot = 0; slot < getSize() && remaining > 0; slot++) {
                if (items[slot] == null) {
                    ItemStack stack = item.clone();
                    stack.setAmount(Math.min(remaining, item.getMaxStackSize()));
                    items[slot] = stack;
                    remaining -= stack.getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public void remove(ItemStack item) {
        for (int slot = 0; slot < items.length; slot++) {
            if (item.equals(items[slot])) items[slot] = null;
        }
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public List<HumanEntity> getViewers() {
        return viewers;
    }
}
