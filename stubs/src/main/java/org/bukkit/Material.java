// Stand-in for the Bukkit API (the host server), see README: the 1.8 names the plug-in uses, with
// their 1.8 ids (ids under 256 are blocks).
package org.bukkit;

public enum Material {
    AIR(0), TRIPWIRE_HOOK(131), CHEST(54), JUKEBOX(84), ENCHANTMENT_TABLE(116),
    ENDER_PORTAL_FRAME(120), DRAGON_EGG(122), ENDER_CHEST(130), BEACON(138), TRAPPED_CHEST(146),
    STAINED_GLASS_PANE(160), BARRIER(166),
    IRON_INGOT(265), IRON_SWORD(267), WOOD_SWORD(268), DIAMOND(264), GOLD_INGOT(266), STONE_SWORD(272),
    DIAMOND_SWORD(276), GOLD_SWORD(283), GOLD_AXE(286), FEATHER(288), STONE_HOE(291), GOLD_HOE(294),
    LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
    CHAINMAIL_CHESTPLATE(303), CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305),
    GOLD_CHESTPLATE(315), GOLD_LEGGINGS(316), GOLD_BOOTS(317), GOLDEN_APPLE(322),
    REDSTONE(331), BOOK(340), WATCH(347), INK_SACK(351), BONE(352), BLAZE_POWDER(377),
    EYE_OF_ENDER(381), MONSTER_EGG(383), EXP_BOTTLE(384), EMERALD(388), SKULL_ITEM(397), NETHER_STAR(399), ENCHANTED_BOOK(403),
    HOPPER_MINECART(408), ARROW(262);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isBlock() {
        return id < 256;
    }

    public int getMaxStackSize() {
        String name = name();
        return name.endsWith("_SWORD") || name.endsWith("_HOE") || name.endsWith("_AXE") || name.endsWith("_HELMET")
                || name.endsWith("_CHESTPLATE") || name.endsWith("_LEGGINGS") || name.endsWith("_BOOTS")
                || this == ENCHANTED_BOOK || this == HOPPER_MINECART ? 1 : 64;
    }

    /**
     * This stub accepts no numeric id, so "265" gives null where Bukkit 1.8 gives IRON_INGOT, and
     * it only replaces single spaces, where Bukkit also drops non-word characters.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
