// Stand-in for the maker's loottable plug-in (not served by any registry), see README.
package net.selvalor.loottable;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.loottable.struct.LootTableType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

/** Loot tables read from the stand-in's own loot-tables.yml: for each type a list of items. */
public class LootTableAPI {

    private static Map<LootTableType, List<ItemStack>> tables;

    /** Copies of every item of the table. */
    public static List<ItemStack> getAllLootFromLootTable(LootTableType type) {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack item : getTable(type)) {
            items.add(item.clone());
        }
        return items;
    }

    /** A copy of a random item of the table, or null when it is empty. */
    public static ItemStack getRandomLootItem(LootTableType type) {
        List<ItemStack> table = getTable(type);
        if (table.isEmpty()) return null;
        return table.get(ThreadLocalRandom.current().nextInt(table.size())).clone();
    }

    private static List<ItemStack> getTable(LootTableType type) {
        if (tables == null) {
            tables = load();
        }
        return tables.getOrDefault(type, List.of());
    }

    @SuppressWarnings("unchecked")
    private static Map<LootTableType, List<ItemStack>> load() {
        Map<LootTableType, List<ItemStack>> loaded = new EnumMap<>(LootTableType.class);
        try (InputStream in = LootTableAPI.class.getClassLoader().getResourceAsStream("loot-tables.yml")) {
            Map<String, List<Map<String, Object>>> data = new Yaml().load(in);
            for (Map.Entry<String, List<Map<String, Object>>> entry : data.entrySet()) {
                List<ItemStack> items = new ArrayList<>();
                for (Map<String, Object> item : entry.getValue()) {
                    items.add(new ItemBuilder(Material.valueOf((String) item.get("material")))
                            .setAmount(((Number) item.get("amount")).intValue())
                            .setName((String) item.get("name"))
                            .colorize().build());
                }
                loaded.put(LootTableType.valueOf(entry.getKey()), items);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return loaded;
    }
}
