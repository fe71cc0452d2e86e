/*
 * Loads enchantment upgrade prices and gear-type assignments from the "enchants" section of the
 * gear settings config into two maps. Each enchantment's prices are kept in a PricesPerLevels. The
 * enchantment is also added to the set for every GearType listed under its "type" key. Lookups go
 * through the plugin's EnchantRegister, which turns config IDs into Enchantment objects, so the
 * register must already hold those IDs when the prices are loaded.
 */
package net.selvalor.underworld.struct.gear;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.selvalor.crankedenchants.struct.EnchantRegister;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.config.ConfigManager;

import org.bukkit.configuration.ConfigurationSection;

public class UnderworldGearManager {

    private final Map<Enchantment, PricesPerLevels> enchantUpgradePrice;
    private final Map<GearType, Set<Enchantment>> typeEnchants;

    private final ConfigManager config;
    private final EnchantRegister enchantRegister;

    public UnderworldGearManager(UnderworldPlugin plugin) {
        enchantUpgradePrice = new HashMap<>();
        typeEnchants = new HashMap<>();

        this.config = plugin.getConfigManager();
        this.enchantRegister = EnchantRegister.getInstance();
    }

    /**
     * Clearing first means enchantments or types removed from the config do not survive a reload.
     */
    public void reloadPricesAndTypes() {
        clearPricesAndTypes();
        initialisePricesAndTypes();
    }

    /**
     * Returns null for a GearType that no configured enchantment lists.
     */
    public Set<Enchantment> getEnchantsFromType(GearType gearType) {
        return typeEnchants.get(gearType);
    }

    public void initialisePricesAndTypes() {
        ConfigurationSection enchantPricesConfigSection = this.config
                .getConfig(ConfigManager.ConfigFile.GEAR_SETTINGS)
                .getConfigurationSection("enchants");

        for(String enchantmentString : enchantPricesConfigSection.getKeys(false)) {
            PricesPerLevels pricesPerLevels = new PricesPerLevels();
            // Each entry has the form "level:price", so "3:250" stores price 250 for level 3. An
            // entry without a colon or with a non-numeric part throws during parsing.
            for(String enchantPriceAndLevel : enchantPricesConfigSection.getStringList(enchantmentString + ".levels")) {
                int level = Integer.parseInt(enchantPriceAndLevel.split(":")[0]);
                int price = Integer.parseInt(enchantPriceAndLevel.split(":")[1]);
                pricesPerLevels.addPrice(level, price);
            }
            Enchantment enchantment = enchantRegister.getEnchantmentFromID(enchantmentString);
            enchantUpgradePrice.put(enchantment, pricesPerLevels);
            // An enchantment whose "type" list is empty or missing gets prices but no gear type.
            addEnchantToArmorType(enchantPricesConfigSection.getStringList(enchantmentString + ".type"), enchantment);
        }
    }

    private void clearPricesAndTypes() {
        this.enchantUpgradePrice.clear();
        this.typeEnchants.clear();
    }

    private void addEnchantToArmorType(List<String> armorType, Enchantment enchantment) {
        for(String armorTypeAsString : armorType) {
            // valueOf needs the exact enum constant name, so an unknown or wrongly cased type
            // string throws IllegalArgumentException.
            GearType gearType = GearType.valueOf(armorTypeAsString);
            // Creates the set the first time a gear type is seen, so an enchantment listed under
            // several types lands in each set once.
            if(!typeEnchants.containsKey(gearType))
                typeEnchants.put(gearType, new HashSet<>());
            typeEnchants.get(gearType).add(enchantment);
        }
    }

    public int getPriceForEnchantLevel(String enchantment, int level) {
        // Resolves the ID through the register first. An ID that was not loaded from config yields
        // a null map entry.
        return enchantUpgradePrice.get(enchantRegister.getEnchantmentFromID(enchantment)).getPriceForLevel(level);
    }

    public int getPriceForEnchantLevel(Enchantment enchantment, int level) {
        return enchantUpgradePrice.get(enchantment).getPriceForLevel(level);
    }

}
