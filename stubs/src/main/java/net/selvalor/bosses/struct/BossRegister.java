// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.struct;

import java.util.LinkedHashMap;
import java.util.Map;

/** The registered bosses by id. */
public class BossRegister {

    private static final BossRegister instance = new BossRegister();

    private final Map<String, Boss> bosses = new LinkedHashMap<>();

    public static BossRegister getInstance() {
        return instance;
    }

    /** A boss registered again under its id replaces the old one. */
    public void registerAll(Boss[] bossesToRegister) {
        for (Boss boss : bossesToRegister) {
            bosses.put(boss.getID(), boss);
        }
    }

    public Boss getBossFromID(String id) {
        return bosses.get(id);
    }

    public Map<String, Boss> getRegisteredBosses() {
        return bosses;
    }
}
