/*
 * Builds and edits the healing gem custom item, keeping its level, cooldown and heal amount both
 * as NBT integers and as lore lines. The level constructor derives the stats, creates the item
 * with the tier's skull and tags it. The ItemStack constructor wraps an existing gem so that its
 * values can be read or upgraded. The setters write the NBT value and then rewrite the matching
 * lore line. upgrade chains them and swaps the skull texture when a new tier begins.
 */
package net.selvalor.underworld.struct.items;

import de.tr7zw.nbtapi.NBTItem;

import java.util.UUID;

import net.selvalor.crankedenchants.struct.items.CustomItem;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.items.SkullUtils;
import net.selvalor.underworld.struct.wavespawner.WaveSpawnerTier;

import org.bukkit.inventory.ItemStack;

public class HealingGemBuilder extends CustomItem {

    public HealingGemBuilder(int level) {
        super("healing-gem");

        // Level 1 gives a cooldown of 19 seconds and a heal amount of 6. Each further level lowers
        // the cooldown by one and raises the heal by one.
        int cooldown = 20 - level;
        int healAmount = 5 + level;

        ItemStack itemStack = new ItemBuilder(getHealGemTier(level).getSkull())
                .setName("&c&lDraculas Lifesteal")
                .addLore(
                        "&7An ancient gem made by combining",
                        "&7a demons heart and a diamond.",
                        "",
                        "&c&lRight Click",
                        " &fHeal yourself substantially to continue",
                        " &ffighting underworld mobs with more health",
                        "",
                        "&c&lLeft Click",
                        " &fAttack any underworld mob with draculas",
                        " &flifesteal heart to slightly heal yourself",
                        " &fand damage the mob for half of its health!",
                        "&f",
                        "&c&lHeart Stats",
                        " &c• &fLevel: &c" + level,
                        " &c• &fCooldown: &c" + cooldown + "s",
                        " &c• &fHeal Amount: &c" + healAmount + " ❤"
                ).colorize().build();

        NBTItem nbtItem = new NBTItem(itemStack);
        // A fresh random UUID gives every gem distinct NBT, so two gems built at the same level
        // still differ as items.
        nbtItem.setString("randomUUID", String.valueOf(UUID.randomUUID()));
        nbtItem.setInteger("healing-cooldown", cooldown);
        nbtItem.setInteger("healing-level", level);
        nbtItem.setInteger("healing-amount", healAmount);

        // nbtItem must be set before applyID, which works on the inherited nbtItem.
        super.nbtItem = nbtItem;

        super.applyID();
    }

    public HealingGemBuilder() {
        this(1);
    }

    /**
     * Wraps an existing item without checking its tags, so the getters return whatever healing
     * values the item carries.
     */
    public HealingGemBuilder(ItemStack itemStack) {
        super("healing-gem");
        nbtItem = new NBTItem(itemStack);
    }

    public HealingGemBuilder setLevel(int level) {
        // The NBT is written before the rebuild because the new item is built from
        // nbtItem.getItem(), which carries the updated tag. Lore index 13 is the zero-based
        // position of the Level line built by the constructor.
        this.nbtItem.setInteger("healing-level", level);
        this.nbtItem = new NBTItem(new ItemBuilder(nbtItem.getItem())
                .setLoreLine(" &c• &fLevel: &c" + level, 13).colorize().build());
        return this;
    }

    public HealingGemBuilder setCooldown(int cooldown) {
        this.nbtItem.setInteger("healing-cooldown", cooldown);
        // Index 14 is the Cooldown line, one below Level in the constructor's lore.
        this.nbtItem = new NBTItem(new ItemBuilder(nbtItem.getItem())
                .setLoreLine(" &c• &fCooldown: &c" + cooldown + "s", 14).colorize().build());
        return this;
    }

    public HealingGemBuilder setHealAmount(int healAmount) {
        this.nbtItem.setInteger("healing-amount", healAmount);
        // Index 15 is the Heal Amount line, the last line of the constructor's lore.
        this.nbtItem = new NBTItem(new ItemBuilder(nbtItem.getItem())
                .setLoreLine(" &c• &fHeal Amount: &c" + healAmount + " ❤", 15).colorize().build());
        return this;
    }

    public HealingGemBuilder upgrade() {
        // Each step reads the current value through the getters. A gem at level 4 with cooldown 16
        // and heal 9 becomes level 5, cooldown 15 and heal 10.
        setLevel(getLevel()+1)
                .setCooldown(getCooldown()-1)
                .setHealAmount(getHealAmount()+1);
        // Levels 5 and 10 are where getHealGemTier moves to the next tier, so only these levels
        // need the new skull texture.
        if(getLevel() == 5 || getLevel() == 10) {
            this.nbtItem = new NBTItem(SkullUtils.editSkullTexture(this.nbtItem.getItem(), getHealGemTier().getSkullTexture()));
        }
        return this;
    }

    public int getUpgradePrice() {
        // Level 15 returns -1 to mean no further upgrade. Any other level costs ten times itself,
        // so level 7 costs 70.
        if(getLevel() == 15) return -1;
        return getLevel() * 10;
    }

    public int getLevel() {
        return this.nbtItem.getInteger("healing-level");
    }

    public int getCooldown() {
        return this.nbtItem.getInteger("healing-cooldown");
    }

    public int getHealAmount() {
        return this.nbtItem.getInteger("healing-amount");
    }

    public HealGemTier getHealGemTier(int level) {
        // Levels below 5, including zero and negatives, are TIER_I. Levels 5 to 9 are TIER_II and
        // 10 to 15 are TIER_III. Anything above 15 falls back to TIER_I.
        if(level < 5) return HealGemTier.TIER_I;
        else if(level < 10) return HealGemTier.TIER_II;
        else if(level <= 15) return HealGemTier.TIER_III;
        else return HealGemTier.TIER_I;
    }

    public WaveSpawnerTier getRequiredTier() {
        return getHealGemTier().getWaveSpawnerTier();
    }

    public HealGemTier getHealGemTier() {
        return getHealGemTier(getLevel());
    }

    public enum HealGemTier {

        /**
         * Each tier pairs the wave spawner tier it requires with the skull texture string handed
         * to SkullUtils.
         */
        TIER_I(WaveSpawnerTier.TIER_I, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTFmMzI1ZTJmZjRkNzZjODZiNjFlYzc3YTlmNWMyNDE2MmFhZmZhZDUzYWE3OWNlNTQ5NjJmNzQzOGM0NGNlOSJ9fX0="),
        TIER_II(WaveSpawnerTier.TIER_III, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZGViMDVkY2U2ZTg2YmZhM2Q3NWJmZDFlMDE1ZDM0ZjRhNzMxYTllNzA5ZmJkYTYxMWE2ODRjYjU2ZDdhNDU3NiJ9fX0="),
        TIER_III(WaveSpawnerTier.TIER_V, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzIzYjQ4YjllZGI5MTBlYWNmZmNmMDc4MmE0YzljMWRhZDY5ODVlYmQ0MmY2OTA4ZDY4YmFlNzUyYjRiNmVkMiJ9fX0=");

        private final WaveSpawnerTier waveSpawnerTier;
        private final String skullTexture;

        HealGemTier(WaveSpawnerTier waveSpawnerTier, String skullTexture) {
            this.waveSpawnerTier = waveSpawnerTier;
            this.skullTexture = skullTexture;
        }

        public ItemStack getSkull() {
            // clone gives the caller its own copy of the stack, so changing it does not touch the
            // one SkullUtils returned.
            return SkullUtils.getSkull(getSkullTexture()).clone();
        }

        public int getLevelForTier() {
            // Ordinal times five gives 0 for TIER_I, 5 for TIER_II and 10 for TIER_III, the first
            // level at which getHealGemTier picks each tier above TIER_I.
            return this.ordinal()*5;
        }

        public WaveSpawnerTier getWaveSpawnerTier() {
            return this.waveSpawnerTier;
        }

        public String getSkullTexture() {
            return this.skullTexture;
        }

    }

}
