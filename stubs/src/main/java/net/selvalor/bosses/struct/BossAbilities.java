// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.struct;

public enum BossAbilities {
    KNOCKBACK, DAMAGE_TICK
}
