// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.events;

import net.selvalor.bosses.struct.Boss;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** Fired when a boss entity dies, before its loot is handed out; the killer may be null. */
public class BossDeathEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final Boss boss;
    private final LivingEntity entity;
    private final Player killer;

    public BossDeathEvent(Boss boss, LivingEntity entity, Player killer) {
        this.boss = boss;
        this.entity = entity;
        this.killer = killer;
    }

    public Boss getBoss() {
        return boss;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public Player getKiller() {
        return killer;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
