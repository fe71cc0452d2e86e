/*
 * Maps enchantment levels to upgrade prices. UnderworldGearManager fills it from configuration and
 * queries it later.
 */
package net.selvalor.underworld.struct.gear;

import java.util.HashMap;
import java.util.Map;

public class PricesPerLevels {

    private final Map<Integer, Integer> priceForLevel;

    public PricesPerLevels() {
        priceForLevel = new HashMap<>();
    }

    public void addPrice(int level, int price) {
        this.priceForLevel.put(level, price);
    }

    public int getPriceForLevel(int level) {
        // A level that was never added makes get return null, and unboxing that into int throws
        // NullPointerException.
        return this.priceForLevel.get(level);
    }

}
