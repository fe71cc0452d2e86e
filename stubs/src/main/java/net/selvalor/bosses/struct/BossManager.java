// Stand-in for the maker's bosses plug-in (not served by any registry), see README.
package net.selvalor.bosses.struct;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;

/** The living boss entities, by entity UUID, from their spawn until their death. */
public class BossManager {

    private final Map<UUID, BossInfo> bosses = new HashMap<>();

    public boolean isBoss(Entity entity) {
        return entity != null && bosses.containsKey(entity.getUniqueId());
    }

    /** The boss of the entity, or null when it is not a boss. */
    public Boss getBoss(Entity entity) {
        BossInfo info = entity == null ? null : bosses.get(entity.getUniqueId());
        return info == null ? null : info.getBoss();
    }

    public BossInfo getBossInfo(LivingEntity entity) {
        return bosses.get(entity.getUniqueId());
    }

    void track(Boss boss, LivingEntity entity) {
        bosses.put(entity.getUniqueId(), new BossInfo(boss));
    }

    void forget(LivingEntity entity) {
        bosses.remove(entity.getUniqueId());
    }

    /** Moves the boss into the phase: its potion effects are added and its damage changes apply. */
    void applyPhase(LivingEntity entity, int phase) {
        BossInfo info = getBossInfo(entity);
        info.setPhase(phase);
        for (PotionEffect effect : info.getBoss().getPhase(phase).getPotionEffects()) {
            entity.removePotionEffect(effect.getType());
            entity.addPotionEffect(effect);
        }
    }

    BossPhaseInfo getCurrentPhase(LivingEntity entity) {
        BossInfo info = getBossInfo(entity);
        return info.getBoss().getPhase(info.getPhase());
    }
}
