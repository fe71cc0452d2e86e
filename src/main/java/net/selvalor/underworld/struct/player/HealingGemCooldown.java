/*
 * Names the cooldown used for the healing gem, with the duration passed in by whoever creates it.
 */
package net.selvalor.underworld.struct.player;

import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;

public class HealingGemCooldown extends CurrentCooldown {

    public static final String COOLDOWN_NAME = "underworld-healing-gem-cooldown";

    public HealingGemCooldown(int cooldown) {
        super(COOLDOWN_NAME, cooldown);
    }
}
