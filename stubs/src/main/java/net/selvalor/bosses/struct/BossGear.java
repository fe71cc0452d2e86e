// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.struct;

import lombok.Builder;
import lombok.Getter;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

/** The items a boss wears and holds; any of them may be left out. */
@Getter
@Builder
public class BossGear {
    private ItemBuilder helmet;
    private ItemBuilder chestplate;
    private ItemBuilder leggings;
    private ItemBuilder boots;
    private ItemBuilder weapon;
}
