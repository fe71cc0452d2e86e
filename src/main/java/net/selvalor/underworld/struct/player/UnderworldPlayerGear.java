/*
 * Keeps the custom enchantments for one player's five Underworld gear pieces, one map per
 * GearType, and builds the matching items. getItem makes an unbreakable item with a fixed name and
 * lore, a level-5 base enchantment and hidden flags, dyes leather armor by wave spawner tier, and
 * finally layers the stored custom enchantments on top through EnchantedItemBuilder.
 * UnderworldPlayer calls getItem when it equips the sword and armor.
 */
package net.selvalor.underworld.struct.player;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.crankedenchants.struct.items.EnchantedItemBuilder;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/*
    Stores the underworld player gear and enchantments
 */
public class UnderworldPlayerGear {

    /**
     * Filled with exactly five entries by the constructor; getEnchantsAndLevels returns null for
     * any other GearType.
     */
    private final Map<GearType, EnchantsAndLevels> gearItems = new HashMap<>();

    /**
     * Shared by all instances and read only when dyeing armor. TIER_VI uses a custom RGB value
     * instead of a named Color.
     */
    private static final Map<WaveSpawnerTier, Color> gearColor = new HashMap<>();

    static {
        gearColor.put(WaveSpawnerTier.TIER_I, Color.GRAY);
        gearColor.put(WaveSpawnerTier.TIER_II, Color.LIME);
        gearColor.put(WaveSpawnerTier.TIER_III, Color.AQUA);
        gearColor.put(WaveSpawnerTier.TIER_IV, Color.YELLOW);
        gearColor.put(WaveSpawnerTier.TIER_V, Color.RED);
        gearColor.put(WaveSpawnerTier.TIER_VI, Color.fromRGB(139, 0, 0));
    }

    public UnderworldPlayerGear() {
        this.gearItems.put(GearType.HELMET, new EnchantsAndLevels());
        this.gearItems.put(GearType.CHESTPLATE, new EnchantsAndLevels());
        this.gearItems.put(GearType.LEGGINGS, new EnchantsAndLevels());
        this.gearItems.put(GearType.BOOTS, new EnchantsAndLevels());
        this.gearItems.put(GearType.SWORD, new EnchantsAndLevels());
    }

    public EnchantsAndLevels getEnchantsAndLevels(GearType gearType) {
        return this.gearItems.get(gearType);
    }

    public Collection<GearType> getAllGearTypes() {
        return this.gearItems.keySet();
    }

    public EnchantedItemBuilder getItem(WaveSpawnerTier waveSpawnerTier, GearType gearType, Material material) {
        // The sword gets Sharpness as its base enchantment and every armor piece gets Protection.
        // The lore name on the next line must match this choice.
        Enchantment baseEnchantment = gearType == GearType.SWORD ? Enchantment.DAMAGE_ALL : Enchantment.PROTECTION_ENVIRONMENTAL;
        String baseEnchantmentName = gearType == GearType.SWORD ? "Sharpness V" : "Protection V";
        ItemBuilder itemBuilder = new ItemBuilder(material)
                .setName("&c&lUnderworld " + gearType.getFormatedName())
                .addLore(
                        "&7" + baseEnchantmentName,
                        "&7Unbreaking III",
                        "",
                        "&7&oMythical gear that was discovered by",
                        "&7&oancient travellers exploring the &7&ounderworld.",
                        "&7&oIt can be imbued with magical enchantments",
                        "&7&oto help kill these corrupted creatures.",
                        "",
                        "&c&lUnderworld Effects",
                        " &c• &fDeal +15% damage to underworld mobs",
                        " &c• &fUnderworld mobs deal 10% less damage to you",
                        " &c• &f-10% Draculas Lifesteal Cooldown"
                )
                .setUnbreakable(true)
                .addItemFlag(ItemFlag.HIDE_UNBREAKABLE)
                .addItemFlag(ItemFlag.HIDE_PLACED_ON)
                .addItemFlag(ItemFlag.HIDE_ATTRIBUTES)
                .addItemFlag(ItemFlag.HIDE_DESTROYS)
                .addItemFlag(ItemFlag.HIDE_ENCHANTS)
                .addEnchantment(baseEnchantment, 5)
                .colorize();
        // Only armor is dyed; the sword keeps its material's look.
        if (gearType != GearType.SWORD) itemBuilder.setLeatherArmorColor(gearColor.get(waveSpawnerTier));
        // Custom enchantments are applied on top of the built vanilla item, so each piece carries
        // both its base enchantment and the player's stored enchantments.
        return new EnchantedItemBuilder(itemBuilder.build()).addEnchantments(getEnchantsAndLevels(gearType).getEnchantsAndLevelsMap());
    }
}
