/*
 * Holds shared string constants used as keys and IDs, such as item IDs and the default boss ID, in
 * one place.
 */
package net.selvalor.underworld.struct.wavespawner;

public final class UnderworldStrings {
    private UnderworldStrings() {}

    public static String COSMIC_DATA = "cosmicData";
    public static String WAVE_SPAWNER_ITEM_ID = "wave-spawner-placer";
    public static String LEVEL_SKIP_ITEM_ID = "underworld-level-skip";
    public static String WAVE_SPAWNER_ITEM_LINKED_LOCATION = "wave-spawner-linked-location";
    public static String WAVE_SPAWNER_DEFAULT_BOSS = "wraith";
}
