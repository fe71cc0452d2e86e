/*
 * Lists the boost kinds an event can apply, each with a display name and the exclusive upper bound
 * for its random multiplier.
 */
package net.selvalor.underworld.eventmanager.struct;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum EventType {

    MOB_DAMAGE("Extra Mob Damage", 2),
    CHEST_LOOT("Extra Chest Loot", 1.75),
    ESSENCE("Essence Multiplier", 1.5),
    UNDERWORLD_EXP("Underworld EXP Multiplier", 1.5);

    private final String name;
    private final double maxMultiplier;

}
