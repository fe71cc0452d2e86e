/*
 * Loads and saves UnderworldPlayer records under the player-data folder with the plugin's Gson,
 * through the inherited save/load manager, keyed by UUID. UUID keys are written and read back as
 * their standard string form. The getOrCreate overloads add a fresh default player to the cache
 * when none exists, then return the cached instance.
 */
package net.selvalor.underworld.struct.player;

import java.util.UUID;

import net.selvalor.storageutils.struct.NewSaveLoadManager;
import net.selvalor.underworld.UnderworldPlugin;

import org.bukkit.entity.Player;

public class UnderworldPlayerManager extends NewSaveLoadManager<UUID, UnderworldPlayer> {

    public UnderworldPlayerManager() {
        super(
                UnderworldPlugin.getInstance(),
                UnderworldPlugin.getInstance().getGson(),
                "/player-data",
                UnderworldPlayer.class
        );
    }

    /**
     * The result is read from the cache again after adding, so callers always get the object the
     * manager will save.
     */
    public UnderworldPlayer getOrCreate(UUID uuid) {
        UnderworldPlayer p = getFromCache(uuid);
        if (p == null) {
            addToCache(new UnderworldPlayer(uuid));
        }
        return getFromCache(uuid);
    }

    public UnderworldPlayer getOrCreate(Player player) {
        UnderworldPlayer p = getFromCache(player.getUniqueId());
        if (p == null) {
            addToCache(new UnderworldPlayer(player.getUniqueId()));
        }
        return getFromCache(player.getUniqueId());
    }

    @Override
    public String serialize(UUID keyToSerialize) {
        return keyToSerialize.toString();
    }

    @Override
    public UUID deserialize(String uuid) {
        // UUID.fromString throws IllegalArgumentException for a string that is not a valid UUID.
        return UUID.fromString(uuid);
    }
}
