// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.struct;

import java.util.Collections;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import org.bukkit.potion.PotionEffect;

/** What a phase gives a boss: damage changes in percent, potion effects and abilities. */
@Getter
@Builder
public class BossPhaseInfo {
    private double outgoingDamageIncrease;
    private double incomingDamageDecrease;
    @Builder.Default
    private List<PotionEffect> potionEffects = Collections.emptyList();
    @Builder.Default
    private List<BossAbilities> abilities = Collections.emptyList();
}
