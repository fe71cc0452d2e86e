// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.struct;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class BossAttributes {
    private boolean immuneToProjectileDamage;
    private boolean immuneToFallDamage;
    private boolean immuneToFireDamage;
    private boolean immuneToMagicDamage;
}
