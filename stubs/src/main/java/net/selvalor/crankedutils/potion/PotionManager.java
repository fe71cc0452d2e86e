// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.potion;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PotionManager {

    private final Map<UUID, CrankedPotionPlayer> players = new HashMap<>();

    public CrankedPotionPlayer getCrankedPotionPlayer(UUID uuid) {
        return players.computeIfAbsent(uuid, key -> new CrankedPotionPlayer());
    }
}
