/*
 * Keeps one gear piece's custom enchantments and their levels in a map, one entry per enchantment.
 * Adding an enchantment that is already present overwrites its level. Lombok generates accessors
 * for the map, which UnderworldPlayerGear passes straight into the item builder.
 */
package net.selvalor.underworld.struct.player;

import java.util.Collection;
import java.util.HashMap;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;

@Getter
@Setter
@NoArgsConstructor
public class EnchantsAndLevels {

    private HashMap<Enchantment, Integer> enchantsAndLevelsMap = new HashMap<>();

    public Collection<Enchantment> getEnchants() {
        return enchantsAndLevelsMap.keySet();
    }

    public boolean hasEnchantment(Enchantment enchantment) {
        return enchantsAndLevelsMap.containsKey(enchantment);
    }

    public void addOrUpdateEnchantment(Enchantment enchantment, int level) {
        enchantsAndLevelsMap.put(enchantment, level);
    }

    /**
     * Callers should check hasEnchantment first, because unboxing the null that a missing key
     * returns throws NullPointerException.
     */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantsAndLevelsMap.get(enchantment);
    }
}
