// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.struct.enchantstruct;

import java.util.Arrays;
import java.util.List;

import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.crankedutils.CrankedUtils;
import net.selvalor.crankedutils.damage.DamageHandler;
import net.selvalor.crankedutils.utils.CC;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/** A custom enchant; registered once, and a listener so it can have its own event handlers. */
public abstract class Enchantment implements Listener {

    private final String name;
    private final EnchantTier tier;
    private final boolean stackable;
    private final int max;
    private final List<String> description;

    public Enchantment(String name, EnchantTier tier, int max, GearType gearType, String... description) {
        this(name, tier, false, max, gearType, description);
    }

    /** A stackable enchant on several worn pieces adds their levels up; otherwise the highest counts. */
    public Enchantment(String name, EnchantTier tier, boolean stackable, int max, GearType gearType, String... description) {
        this.name = name;
        this.tier = tier;
        this.stackable = stackable;
        this.max = max;
        this.description = Arrays.asList(description);
    }

    public String getName() {
        return name;
    }

    /** The name in lower case without spaces, e.g. "levelup". */
    public String getID() {
        return name.toLowerCase().replace(" ", "");
    }

    public EnchantTier getTier() {
        return tier;
    }

    public boolean isStackable() {
        return stackable;
    }

    public int getMax() {
        return max;
    }

    public List<String> getDescription() {
        return description;
    }

    public DamageHandler getDamageHandler() {
        return CrankedUtils.getInstance().getDamageHandler();
    }

    public void sendMessage(Player player, String message) {
        player.sendMessage(CC.translate(message));
    }
}
