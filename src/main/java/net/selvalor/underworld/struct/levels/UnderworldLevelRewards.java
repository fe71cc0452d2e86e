/*
 * Collects what a level grants on claim: a map from commands to display names, and a list of
 * items. Both start empty.
 */
package net.selvalor.underworld.struct.levels;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class UnderworldLevelRewards {

    private Map<String, String> commandsOnClaim = new HashMap<>();

    private List<ItemStack> itemsOnClaim = new ArrayList<>();


    /**
     * The map is keyed by command, so adding the same command again replaces its display name.
     */
    public void addCommandOnClaim(String command, String displayName) {
        commandsOnClaim.put(command, displayName);
    }

    public void addItemOnClaim(ItemStack itemStack) {
        itemsOnClaim.add(itemStack);
    }

    /**
     * Both command getters return live views of the map, so removing through them changes the
     * stored rewards.
     */
    public Set<String> getCommandsOnClaim() {
        return commandsOnClaim.keySet();
    }

    public Collection<String> getCommandsNamesOnClaim() {
        return commandsOnClaim.values();
    }

    /**
     * Callers get a read-only view and add items through addItemOnClaim.
     */
    public List<ItemStack> getItemsOnClaim() {
        return Collections.unmodifiableList(itemsOnClaim);
    }

}
