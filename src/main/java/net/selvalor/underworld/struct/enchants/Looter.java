/*
 * Listens for underworld wave spawner loot claims and, when the claimer holds the enchant, adds
 * essence equal to the enchant level, then sends a chat message. There is no chance roll, so every
 * claim by a holder pays out.
 */
package net.selvalor.underworld.struct.enchants;

import net.selvalor.crankedenchants.CrankedEnchantsAPI;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.enums.EnchantTier;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.underworld.struct.events.UnderworldWaveSpawnerGetLootEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

public class Looter extends Enchantment {

    public Looter() {
        super("Looter", EnchantTier.UNDERWORLD, false, 5, GearType.CHESTPLATE,
                "Has a chance to get more essence from underworld chests");
    }

    @EventHandler
    public void onWaveSpawnerLootClaim(UnderworldWaveSpawnerGetLootEvent event) {
        // The enchant is looked up by the key "looter", and the same key supplies the level below.
        if (!CrankedEnchantsAPI.hasEnchantment(event.getUnderworldPlayer().getPlayer(), "looter")) return;

        Player player = event.getUnderworldPlayer().getPlayer();
        int level = CrankedEnchantsAPI.getEnchantmentLevel(player, "looter");

        // The amount is exactly the level, so level 3 adds 3 essence with no random part.
        event.getUnderworldPlayer().addEssence(level);

        player.sendMessage(CC.translate("&4&lUnderworld &8" + Arrow.arrow() + "&7 Collected an extra &c" + level + " essence&7 thanks to the &cLooter enchantment"));
    }

}
