// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.struct.cache;

import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;

/** An enchant a player has, with its level. */
public class EnchantInfo {

    private final Enchantment enchantment;
    private final int level;

    public EnchantInfo(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }

    public Enchantment getEnchantment() {
        return enchantment;
    }

    public int getLevel() {
        return level;
    }
}
