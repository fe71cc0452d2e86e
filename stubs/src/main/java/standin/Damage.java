// Stand-in server (the host's part, see README): the damage a hit deals with an item, as in 1.8: a
// sword's base damage plus 1.25 per Sharpness level.
package standin;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

final class Damage {
    private Damage() {
    }

    static double of(ItemStack item, double bareHand) {
        if (item == null) {
            return bareHand;
        }
        double base = switch (item.getType()) {
            case WOOD_SWORD, GOLD_SWORD -> 5;
            case STONE_SWORD -> 6;
            case IRON_SWORD -> 7;
            case DIAMOND_SWORD -> 8;
            default -> bareHand;
        };
        return base + 1.25 * item.getEnchantments().getOrDefault(Enchantment.DAMAGE_ALL, 0);
    }
}
