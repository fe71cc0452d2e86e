/*
 * Names the warp cooldown and gives it a fixed duration of 5, which warpToTheUnderworld checks and
 * clears.
 */
package net.selvalor.underworld.struct.player;

import net.selvalor.crankedutils.utils.cache.cooldown.CurrentCooldown;

public class UnderworldWarpCooldown extends CurrentCooldown {

    public static final String COOLDOWN_NAME = "underworld-warp-cooldown";

    public UnderworldWarpCooldown() {
        super(COOLDOWN_NAME, 5);
    }
}
