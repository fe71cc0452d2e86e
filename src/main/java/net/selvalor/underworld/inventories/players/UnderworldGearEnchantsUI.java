/*
 * Builds a chest menu listing every enchantment for one gear type as an enchanted book, where
 * clicking a book buys the next level with essence. The constructor fills the GUI once. After a
 * purchase, the click action saves the new level, takes the essence, redraws that book, and
 * re-issues gear when the player is in the underworld. The exit button returns to
 * UnderworldGearUI. Prices and the list of enchantments come from the plugin's
 * UnderworldGearManager.
 */
package net.selvalor.underworld.inventories.players;

import dev.triumphteam.gui.components.GuiAction;
import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import java.util.stream.Collectors;

import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.GuiUtil;
import net.selvalor.crankedutils.utils.RomanNumeral;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.underworld.UnderworldPlugin;
import net.selvalor.underworld.struct.gear.UnderworldGearManager;
import net.selvalor.underworld.struct.player.EnchantsAndLevels;
import net.selvalor.underworld.struct.player.UnderworldPlayer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class UnderworldGearEnchantsUI {

    private final Gui underworldGearInventory;
    private final UnderworldGearManager underworldGearManager;
    private final UnderworldPlayer underworldPlayer;
    private final GearType gearType;
    /**
     * This snapshot is used only by getLevelForEnchant. createBook and bookAction fetch a fresh
     * EnchantsAndLevels from the player's gear each time.
     */
    private final EnchantsAndLevels enchantsAndLevels;

    private final Player player;

    public UnderworldGearEnchantsUI(UnderworldPlayer underworldPlayer, GearType gearType, EnchantsAndLevels enchantsAndLevels) {
        this.underworldPlayer = underworldPlayer;
        this.player = underworldPlayer.getPlayer();
        this.gearType = gearType;
        this.enchantsAndLevels = enchantsAndLevels;
        this.underworldGearInventory = GuiUtil.setupGui("Underworld " + gearType.getFormatedName() + " Enchants", false);
        // Every click is cancelled by default so items cannot be taken out; the item actions run
        // in addition to this.
        this.underworldGearInventory.setDefaultClickAction(event -> event.setCancelled(true));
        // Row 6, column 5 places the exit button on the bottom row of a six-row menu.
        this.underworldGearInventory.setItem(6, 5, exitItem());
        this.underworldGearManager = UnderworldPlugin.getInstance().getUnderworldGearManager();
        // addItem fills the next free slots in order, so the books appear in the order
        // getEnchantsFromType returns them.
        for (Enchantment enchantment : underworldGearManager.getEnchantsFromType(gearType)) {
            this.underworldGearInventory.addItem(new GuiItem(createBook(enchantment), bookAction(enchantment)));
        }
    }

    private GuiItem exitItem() {
        return new GuiItem(new ItemBuilder(Material.BARRIER, "&c&lEXIT").colorize().build(), event -> {
            player.closeInventory();
            UnderworldGearUI underworldGearUI = new UnderworldGearUI(player);
            // The parent menu is rebuilt rather than reused, so it reflects any purchase made
            // here.
            underworldGearUI.getUnderworldGearInventory().open(player);
            player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 2, 2);
        });
    }

    private ItemStack createBook(Enchantment enchantment) {
        EnchantsAndLevels enchantsAndLevels = underworldPlayer.getGear().getEnchantsAndLevels(gearType);
        // A missing enchantment counts as level 0, so the first purchase is for level 1.
        int currentLevel = enchantsAndLevels.hasEnchantment(enchantment) ? enchantsAndLevels.getEnchantmentLevel(enchantment) : 0;
        String priceLine = "&c&lPrice:&7 ";
        String level;
        // At the max level the lore shows N/A and MAX. Otherwise it shows the price of the next
        // level, so at level 2 of 5 it shows the price for level 3.
        if (enchantment.getMax() == currentLevel) {
            priceLine += " N/A";
            level = "MAX";
        } else {
            priceLine += (underworldGearManager.getPriceForEnchantLevel(enchantment, currentLevel + 1)) + "☯";
            // The level label comes from the constructor's EnchantsAndLevels through
            // getLevelForEnchant, while the max check and the price above use the level fetched
            // from the gear.
            level = RomanNumeral.convertToRoman(getLevelForEnchant(enchantment));
        }
        return new ItemBuilder(Material.ENCHANTED_BOOK, enchantment.getTier().getColor() + enchantment.getName() + " &8(&7Level: " + enchantment.getTier().getColor() + level + "&8)",
                "&7Enchantments &eempower &7your armor throughout the &cunderworld&7,",
                "&7upgrade them to help you advance and kill mobs in the underworld.",
                "",priceLine,
                "",
                "&c&lDescription")
                .addLore(enchantment.getDescription().stream().map(line -> CC.Gray + line).collect(Collectors.toList()))
                .addLore("",
                "&7Click &nhere&r &7to upgrade your " + gearType.getFormatedName() + "'s " +  enchantment.getName() + " level.")
                .colorize()
                .build();
    }

    private GuiAction<InventoryClickEvent> bookAction(Enchantment enchantment) {
        return event -> {
            EnchantsAndLevels enchantsAndLevels = underworldPlayer.getGear().getEnchantsAndLevels(gearType);
            // The level is re-read on every click, so repeated clicks upgrade one level at a time:
            // 0 then 1 then 2, and so on up to the max.
            int currentLevel = enchantsAndLevels.hasEnchantment(enchantment) ? enchantsAndLevels.getEnchantmentLevel(enchantment) : 0;
            if (enchantment.getMax() == currentLevel) {
                event.setCancelled(true);
                player.sendMessage(CC.translate("&4&lUnderworld &8➥ &7You have reached the max level for this enchantment"));
            } else {
                int price = underworldGearManager.getPriceForEnchantLevel(enchantment, currentLevel + 1);
                // When essence is short, nothing changes, and the message shows how much is still
                // missing.
                if (!underworldPlayer.hasEnoughEssence(price)) {
                    event.setCancelled(true);
                    player.sendMessage(CC.translate("&4&lUnderworld &8➥ &7You are missing &c" + underworldPlayer.getMissingAmountOfEssence(price) + " essence&7 to buy this upgrade."));
                } else {
                    player.sendMessage(CC.translate("&4&lUnderworld &8➥ &7You have successfully bought " + enchantment.getTier().getColor() + enchantment.getName() + " " + RomanNumeral.convertToRoman(currentLevel + 1) + "&7 for your &n" + gearType.getFormatedName() + "&7."));
                    player.sendMessage(CC.translate("&c&l-" + price + " Essence"));
                    // The level is saved before createBook runs below, because createBook reads
                    // the level from the gear to build the new price line.
                    enchantsAndLevels.addOrUpdateEnchantment(enchantment, currentLevel + 1);
                    underworldPlayer.removeEssence(price);
                    // Only the clicked slot is redrawn; the other books keep their current items.
                    underworldGearInventory.updateItem(event.getSlot(), createBook(enchantment));
                    // Gear is re-issued only for players currently in the underworld, so the items
                    // they carry pick up the new level through giveGear.
                    if (underworldPlayer.isInUnderworld()) {
                        underworldPlayer.giveGear();
                    }
                }
            }
        };
    }

    private int getLevelForEnchant(Enchantment enchantment) {
        // An enchantment absent from the constructor's EnchantsAndLevels reports level 0.
        if (enchantsAndLevels.getEnchants().contains(enchantment)) {
            return enchantsAndLevels.getEnchantmentLevel(enchantment);
        }
        return 0;
    }

    public Gui getUnderworldGearInventory() {
        return this.underworldGearInventory;
    }
}
