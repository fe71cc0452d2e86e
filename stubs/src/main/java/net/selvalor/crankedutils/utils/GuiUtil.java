// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;
import dev.triumphteam.gui.guis.PaginatedGui;

import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class GuiUtil {

    /** A 6-row menu whose border (or, with fill, every slot) holds the filler item. */
    public static Gui setupGui(String title, boolean fill) {
        Gui gui = new Gui(6, title);
        if (fill) {
            gui.getFiller().fill(new GuiItem(createFillerItem()));
        } else {
            gui.getFiller().fillBorder(new GuiItem(createFillerItem()));
        }
        return gui;
    }

    /** Fills the border and puts the previous and next page arrows in the bottom row. */
    public static PaginatedGui setupGui(PaginatedGui gui) {
        gui.getFiller().fillBorder(new GuiItem(createFillerItem()));
        gui.setItem(6, 3, new GuiItem(new ItemBuilder(Material.ARROW, "&cPrevious Page").colorize().build(),
                event -> gui.previous()));
        gui.setItem(6, 7, new GuiItem(new ItemBuilder(Material.ARROW, "&aNext Page").colorize().build(),
                event -> gui.next()));
        return gui;
    }

    public static ItemStack createFillerItem() {
        return new ItemBuilder(new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.GRAY.getData()))
                .setName(" ").build();
    }
}
