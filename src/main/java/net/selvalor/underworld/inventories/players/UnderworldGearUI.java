/*
 * Builds one chest menu of underworld gear for a single player: five enchant books, a healing gem
 * upgrade button and a player info head. The player record is fetched or created once in the
 * constructor, and every click handler reads and changes that same record. A book click closes
 * this menu and opens the enchants menu for that gear type. A gem click checks max level, required
 * tier and essence in that order, then charges the price, raises the gem level and redraws the gem
 * in the clicked slot. Callers open the menu through the getter.
 */
package net.selvalor.underworld.inventories.players;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.GuiUtil;
import net.selvalor.crankedutils.utils.NumberUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.crankedutils.utils.items.SkullUtils;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.items.HealingGemBuilder;
import net.selvalor.underworld.struct.player.UnderworldPlayer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class UnderworldGearUI {

    /**
     * Built once in the constructor; the gem handler refers back to it to redraw its own slot
     * after a purchase.
     */
    private final Gui underworldGearInventory;
    private final Player player;
    private final UnderworldPlayer underworldPlayer;

    public UnderworldGearUI(Player player) {
        this.player = player;
        // The fetched or created record is kept in a field so that every handler in this menu
        // works on the same object.
        this.underworldPlayer = UnderworldPlugin.getInstance().getUnderworldPlayerManager().getOrCreate(player);
        this.underworldGearInventory = GuiUtil.setupGui("Underworld Gear", false);
        // Cancelling every click by default keeps the display items from being taken or moved.
        underworldGearInventory.setDefaultClickAction(inventoryClickEvent -> inventoryClickEvent.setCancelled(true));

        //Setup Books for gear
        underworldGearInventory.setItem(3, 3, createBook(GearType.HELMET, Material.LEATHER_HELMET));
        // Books sit in row 3, columns 3 to 7, one per gear type, and each book carries its own
        // gear type into its click handler.
        underworldGearInventory.setItem(3, 4, createBook(GearType.CHESTPLATE, Material.LEATHER_CHESTPLATE));
        underworldGearInventory.setItem(3, 5, createBook(GearType.LEGGINGS, Material.LEATHER_LEGGINGS));
        underworldGearInventory.setItem(3, 6, createBook(GearType.BOOTS, Material.LEATHER_BOOTS));
        underworldGearInventory.setItem(3, 7, createBook(GearType.SWORD, Material.GOLD_SWORD));

        //Setup Healing gem
        underworldGearInventory.setItem(4, 5, createGem());

        //Setup User Info
        underworldGearInventory.setItem(6,5, createUserInfoItem(underworldPlayer));
    }

    /**
     * The icon's title and lore use the gear type's formatted name. The enchants and levels map is
     * read inside the click handler, so the enchants menu is built from the player's state at
     * click time rather than when this menu opened.
     */
    public GuiItem createBook(GearType gearType, Material material) {
        return new GuiItem(new ItemBuilder(material, "&4&l" + gearType.getFormatedName() + " Enchants",
                "&7View all of the underworld enchantments that",
                "&7allow you to conquer the land of &chell&7.",
                "",
                "&7Click &nhere&r &7to upgrade your " + gearType.getFormatedName() + " enchantments."
        ).colorize().build(), inventoryClickEvent -> {
            player.closeInventory();
            UnderworldGearEnchantsUI underworldGearEnchantsUI = new UnderworldGearEnchantsUI(underworldPlayer, gearType, underworldPlayer.getGear().getEnchantsAndLevels(gearType));
            underworldGearEnchantsUI.getUnderworldGearInventory().open(player);
            player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 2f, 2f);
        });
    }

    /**
     * The lore shows level, experience and essence through formatMoney and the tier's formatted
     * name. The values are read once, when the item is built, so they stay fixed while the menu is
     * open. There is no click action, so only the default cancel applies.
     */
    public GuiItem createUserInfoItem(UnderworldPlayer underworldPlayer) {
        return new GuiItem(new ItemBuilder(SkullUtils.getSkullFromPlayer(underworldPlayer.getPlayer()))
                .setName("&b&l" + underworldPlayer.getPlayer().getName() + "'s Levels Info")
                .addLore("")
                .addLore("&3&lPlayer Info")
                .addLore("&b&l * &fLevel&7: &b" + NumberUtils.formatMoney(underworldPlayer.getLevel()))
                .addLore("&b&l * &fTier&7: &b" + underworldPlayer.getWaveSpawnerTier().getFormatedName())
                .addLore("&b&l * &fExperience&7: &b" + NumberUtils.formatMoney(underworldPlayer.getExp()))
                .addLore("&b&l * &fEssence&7: &b" + NumberUtils.formatMoney(underworldPlayer.getEssence())).colorize().build());
    }

    /**
     * Builds the gem button from the player's current healing gem. It is rebuilt after each
     * purchase, so the lore shows the new level and price.
     */
    public GuiItem createGem() {
        HealingGemBuilder healingGem = underworldPlayer.getHealingGem();

        // A price of -1 is shown as N/A; any other price is shown with the symbol, so 500 gives
        // "500☯".
        String upgradePriceLore = healingGem.getUpgradePrice() == -1 ? "N/A" : healingGem.getUpgradePrice() + "☯";

        return new GuiItem(new ItemBuilder(HealingGemBuilder.HealGemTier.TIER_I.getSkull())
                .setName("&c&lDraculas Heart Upgrade")
                .setLore("&7An ancient gem made by combining",
                        "&7a demons heart and a diamond.",
                        "",
                        "&c&lInformation",
                        " &c• &fCurrent Gem Level: &c" + underworldPlayer.getHealingGemLevel(),
                        " &c• &fRequired Underworld Tier: &c" + healingGem.getRequiredTier().getFormatedName(),
                        " &c• &fGem Upgrade Price: &c" + upgradePriceLore,
                        "",
                        "&7Click &nhere&r &7to upgrade your draculas heart")
                .colorize().build(), inventoryClickEvent -> {

            // The checks run in the order max level, tier, essence, and each one stops the
            // purchase with a message. A gem at level 15 is refused before its tier or price is
            // looked at.
            if(healingGem.getLevel() == 15) {
                inventoryClickEvent.setCancelled(true);
                player.sendMessage(CC.translate("&4&lUnderworld &8➥ &7You have reached the max level for this heart."));
                return;
            }
            // The player's wave spawner tier must be equal to or higher than the gem's required
            // tier.
            if(! underworldPlayer.getWaveSpawnerTier().isHigherOrEqualThan(healingGem.getRequiredTier())) {
                inventoryClickEvent.setCancelled(true);
                player.sendMessage(CC.translate("&4&lUnderworld &8➥ &7You are not the required underworld tier to purchase this upgrade."));
                return;
            }
            // The price is read once and then used for the essence check, the missing amount, the
            // message and the removal, so all four use the same number.
            int price = healingGem.getUpgradePrice();
            if(! underworldPlayer.hasEnoughEssence(price)) {
                inventoryClickEvent.setCancelled(true);
                player.sendMessage(CC.translate("&4&lUnderworld &8➥ &7You are missing &c" + underworldPlayer.getMissingAmountOfEssence(price) + " essence&7 to buy this upgrade."));
                return;
            }

            // Essence is removed and the level raised only after all three checks have passed.
            player.sendMessage(CC.translate("&4&lUnderworld &8➥ &7You have successfully bought a &ahealing gem upgrade&7."));
            player.sendMessage(CC.translate("&c&l-" + price + " Essence"));
            underworldPlayer.removeEssence(price);
            underworldPlayer.incrementHealingGemLevel();

            // Only the clicked slot is redrawn, with a fresh gem item whose handler is built from
            // the gem at that moment, so the new level and price show without reopening the menu.
            underworldGearInventory.updateItem(inventoryClickEvent.getSlot(), createGem());

            // A player who is in the underworld right now is handed the gem at once; this handler
            // gives nothing to anyone else.
            if(underworldPlayer.isInUnderworld()) {
                underworldPlayer.giveGem();
            }
        });
    }

    public Gui getUnderworldGearInventory() {
        return underworldGearInventory;
    }
}
