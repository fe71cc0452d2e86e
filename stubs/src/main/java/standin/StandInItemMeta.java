// Stand-in server (the host's part, see README): an item's meta. One class serves every kind of
// item, so skull and leather meta are always there; it also keeps the item's custom NBT values.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class StandInItemMeta implements SkullMeta, LeatherArmorMeta, PersistentDataContainer {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private String owner;
    private String skullTexture;
    private Color color;
    private Map<String, Object> persistentData = new LinkedHashMap<>();
    private Map<String, Object> nbt = new LinkedHashMap<>();

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        // A modifiable copy, while Bukkit's meta returns an immutable map.
        return new LinkedHashMap<>(enchants);
    }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // The level restriction flag is ignored and any level is stored. Bukkit stores a level
        // outside the enchantment's start and maximum levels only when ignoreLevelRestriction is
        // true, and otherwise returns false.
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    @Override
    public boolean removeEnchant(Enchantment enchantment) {
        return enchants.remove(enchantment) != null;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    @Override
    public boolean setOwner(String owner) {
        // Any name is accepted here. Bukkit's skull meta returns false for an owner name longer
        // than 16 characters.
        this.owner = owner;
        return true;
    }

    /** The skin a skull shows, as the base64 texture value a real skull's profile carries. */
    public String getSkullTexture() {
        return skullTexture;
    }

    public void setSkullTexture(String skullTexture) {
        this.skullTexture = skullTexture;
    }

    @Override
    public Color getColor() {
        // This is null until a colour is set. Bukkit's leather armour meta gives the default
        // leather colour instead.
        return color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return this;
    }

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        persistentData.put(key.toString(), value);
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = persistentData.get(key.toString());
        // A stored value of another type gives null here, while Bukkit's container throws
        // IllegalArgumentException. Values are kept as given, with no toPrimitive or fromPrimitive
        // conversion.
        return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
    }

    @Override
    public void remove(NamespacedKey key) {
        persistentData.remove(key.toString());
    }

    /** The item's custom NBT values by key; the live map of this meta. */
    public Map<String, Object> getNbt() {
        return nbt;
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = EnumSet.noneOf(ItemFlag.class);
            copy.flags.addAll(flags);
            copy.persistentData = new LinkedHashMap<>(persistentData);
            copy.nbt = new LinkedHashMap<>(nbt);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Every value as plain data, the form items are stored in. */
    public Map<String, Object> serialize() {
        Map<String, Object> values = new LinkedHashMap<>();
        if (displayName != null) values.put("name", displayName);
        if (lore != null) values.put("lore", new ArrayList<>(lore));
        if (!enchants.isEmpty()) {
            Map<String, Object> enchantments = new LinkedHashMap<>();
            enchants.forEach((enchantment, level) -> enchantments.put(enchantment.getName(), level));
            values.put("enchants", enchantments);
        }
        if (!flags.isEmpty()) values.put("flags", flags.stream().map(Enum::name).toList());
        if (unbreakable) values.put("unbreakable", true);
        if (owner != null) values.put("owner", owner);
        if (skullTexture != null) values.put("texture", skullTexture);
        if (color != null) values.put("color", color.asRGB());
        if (!persistentData.isEmpty()) values.put("persistent", new LinkedHashMap<>(persistentData));
        if (!nbt.isEmpty()) {
            // Each value keeps its type in front, so numbers read back as the type they were.
            Map<String, Object> typed = new LinkedHashMap<>();
            nbt.forEach((key, value) -> typed.put(key, value.getClass().getSimpleName() + ":" + value));
            values.put("nbt", typed);
        }
        return values;
    }

    /** Reads what serialize wrote; numbers may come back as any Number type. */
    @SuppressWarnings("unchecked")
    public static StandInItemMeta deserialize(Map<String, Object> values) {
        StandInItemMeta meta = new StandInItemMeta();
        meta.displayName = (String) values.get("name");
        if (values.get("lore") != null) meta.lore = new ArrayList<>((List<String>) values.get("lore"));
        if (values.get("enchants") != null) {
            ((Map<String, Object>) values.get("enchants")).forEach((name, level) ->
                    meta.enchants.put(Enchantment.getByName(name), ((Number) level).intValue()));
        }
        if (values.get("flags") != null) {
            ((List<String>) values.get("flags")).forEach(flag -> meta.flags.add(ItemFlag.valueOf(flag)));
        }
        meta.unbreakable = Boolean.TRUE.equals(values.get("unbreakable"));
        meta.owner = (String) values.get("owner");
        meta.skullTexture = (String) values.get("texture");
        if (values.get("color") != null) meta.color = Color.fromRGB(((Number) values.get("color")).intValue());
        if (values.get("persistent") != null) meta.persistentData.putAll((Map<String, Object>) values.get("persistent"));
        if (values.get("nbt") != null) {
            ((Map<String, String>) values.get("nbt")).forEach((key, typed) -> {
                String value = typed.substring(typed.indexOf(':') + 1);
                switch (typed.substring(0, typed.indexOf(':'))) {
                    case "Integer" -> meta.nbt.put(key, Integer.valueOf(value));
                    case "Long" -> meta.nbt.put(key, Long.valueOf(value));
                    case "Double" -> meta.nbt.put(key, Double.valueOf(value));
                    default -> meta.nbt.put(key, value);
                }
            });
        }
        return meta;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInItemMeta && serialize().equals(((StandInItemMeta) o).serialize());
    }

    @Override
    public int hashCode() {
        return serialize().hashCode();
    }

    @Override
    public String toString() {
        return serialize().toString();
    }
}
