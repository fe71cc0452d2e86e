// Stand-in for the Bukkit API (the host server), see README: the 1.8 sound names in use.
package org.bukkit;

public enum Sound {
    ANVIL_LAND, BAT_TAKEOFF, BLAZE_DEATH, CHEST_OPEN, CHICKEN_EGG_POP, ITEM_PICKUP, LEVEL_UP, NOTE_BASS,
    SUCCESSFUL_HIT, VILLAGER_NO
}
