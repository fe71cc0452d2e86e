// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.struct;

public enum BossRewardSystem {
    GIVE_TO_TOP_PLAYER, GIVE_TO_TOP_3_PLAYERS
}
