// Stand-in for the maker's storageutils plug-in (not served by any registry), see README.
package net.selvalor.storageutils.struct;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

import org.bukkit.plugin.Plugin;

/**
 * A cache of values by key, saved as one JSON file per key, named serialize(key) + ".json", in a
 * folder of the plug-in's data folder.
 */
public abstract class NewSaveLoadManager<K, V extends NewKeyToSave<K>> {

    private final Gson gson;
    private final File folder;
    private final Class<V> type;
    private final Map<K, V> cache = new LinkedHashMap<>();

    public NewSaveLoadManager(Plugin plugin, Gson gson, String folder, Class<V> type) {
        this.gson = gson;
        this.folder = new File(plugin.getDataFolder(), folder);
        this.type = type;
    }

    public abstract String serialize(K key);

    public abstract K deserialize(String key);

    public V getFromCache(K key) {
        return cache.get(key);
    }

    public void addToCache(V value) {
        cache.put(value.getKey(), value);
    }

    /** Forgets the key and deletes its file. */
    public void removeFromCache(K key) {
        cache.remove(key);
        getFile(key).delete();
    }

    public boolean containsKey(K key) {
        return cache.containsKey(key);
    }

    public Set<K> getCacheKeys() {
        return new LinkedHashSet<>(cache.keySet());
    }

    public List<V> getCacheValues() {
        return new ArrayList<>(cache.values());
    }

    /** Reads every *.json file of the folder; a loaded value replaces the cached one. */
    public void loadAll() {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) return;
        for (File file : files) {
            K key = deserialize(file.getName().substring(0, file.getName().length() - ".json".length()));
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                V value = gson.fromJson(reader, type);
                value.setKey(key);
                cache.put(key, value);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Writes one file per cached key. */
    public void saveAll() {
        folder.mkdirs();
        for (Map.Entry<K, V> entry : cache.entrySet()) {
            try (Writer writer = Files.newBufferedWriter(getFile(entry.getKey()).toPath(), StandardCharsets.UTF_8)) {
                gson.toJson(entry.getValue(), type, writer);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void purge() {
        cache.clear();
    }

    private File getFile(K key) {
        return new File(folder, serialize(key) + ".json");
    }
}
