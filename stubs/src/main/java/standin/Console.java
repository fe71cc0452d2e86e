// Stand-in server (the host's part, see README): the console lines. "<name>: <action>" is a player
// action; join, quit, entities, mob, holograms, block, wait and stop are the server's own; any
// other line is a console command.
package standin;

import java.util.Arrays;
import java.util.List;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

final class Console {
    private final StandInServer server;

    Console(StandInServer server) {
        this.server = server;
    }

    void run(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].isEmpty()) return;
        try {
            if (words[0].endsWith(":")) {
                StandInPlayer player = player(words[0].substring(0, words[0].length() - 1));
                act(player, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
            switch (words[0]) {
                case "join" -> server.join(words[1], words.length > 2 && words[2].equals("admin"));
                case "quit" -> server.quit(player(words[1]));
                case "entities" -> server.getWorlds().forEach(world -> world.getEntities().forEach(entity -> {
                    if (!(entity instanceof Player)) server.print(entity + " in " + where(entity.getLocation()));
                }));
                case "mob" -> mob((StandInLivingEntity) entity(Integer.parseInt(words[1])), words[2], player(words[3]));
                case "holograms" -> holograms();
                case "block" -> server.print(block(server.getWorld(words[1]), words, 2).toString());
                case "stop" -> server.stop();
                default -> server.dispatchCommand(server.getConsoleSender(), line.trim());
            }
        } catch (RuntimeException e) {
            server.print("Cannot run '" + line.trim() + "': " + e);
        }
    }

    private StandInPlayer player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return (StandInPlayer) player;
    }

    private Entity entity(int id) {
        for (World world : server.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                if (entity.getEntityId() == id) return entity;
            }
        }
        throw new IllegalArgumentException("no entity " + id);
    }

    private static Block block(World world, String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    private static String where(Location location) {
        return location.getWorld().getName() + " " + Math.round(location.getX() * 10) / 10.0 + " "
                + Math.round(location.getY() * 10) / 10.0 + " " + Math.round(location.getZ() * 10) / 10.0;
    }

    private void act(StandInPlayer player, String[] words) {
        if (words[0].startsWith("/")) {
            String message = String.join(" ", words);
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
            server.getPluginManager().callEvent(event);
            // The command run is the line as typed, while a real server runs the event's message,
            // which listeners may rewrite.
            if (!event.isCancelled()) server.dispatchCommand(player, message.substring(1));
            return;
        }
        switch (words[0]) {
            case "click" -> click(player, Integer.parseInt(words[1]), words.length > 2 ? words[2] : "left",
                    words.length > 3 ? Integer.parseInt(words[3]) : -1);
            case "close" -> player.closeInventory();
            case "hold" -> player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
            case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[1].toUpperCase()),
                    words.length > 2 ? Integer.parseInt(words[2]) : 1));
            case "look" -> player.setTarget(block(player.getWorld(), words, 1));
            case "tp" -> player.teleport(new Location(server.getWorld(words[1]), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "use" -> use(player, words.length > 3 ? block(player.getWorld(), words, 1) : null);
            case "place" -> place(player, block(player.getWorld(), words, 1));
            case "break" -> breakBlock(player, block(player.getWorld(), words, 1));
            case "drop" -> drop(player);
            case "die" -> player.setHealth(0);
            case "attack" -> attack(player, (StandInLivingEntity) entity(Integer.parseInt(words[1])));
            case "inv" -> inventory(player);
            default -> throw new IllegalArgumentException("unknown action " + words[0]);
        }
    }

    /** A click on a raw slot of the open view (the player's own inventory when none is open). */
    private void click(StandInPlayer player, int rawSlot, String type, int hotbarKey) {
        InventoryView view = player.getOpenInventory();
        ClickType click = ClickType.valueOf(type.toUpperCase());
        Inventory clicked = rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
        ItemStack current = clicked.getItem(view.convertSlot(rawSlot));
        // The action looks only at the clicked slot, never at the cursor, which a real server also
        // weighs when it picks placing or swapping.
        InventoryAction action = click == ClickType.NUMBER_KEY ? InventoryAction.HOTBAR_SWAP
                : current == null ? InventoryAction.NOTHING
                : click.isShiftClick() ? InventoryAction.MOVE_TO_OTHER_INVENTORY
                : click == ClickType.LEFT ? InventoryAction.PICKUP_ALL : InventoryAction.PICKUP_HALF;
        InventoryType.SlotType slotType = view.getSlotType(rawSlot);
        InventoryClickEvent event = new InventoryClickEvent(view, slotType, rawSlot, click, action, hotbarKey);
        // Whether cancelled or not, no item moves afterwards, whereas a real server carries out an
        // allowed click.
        server.getPluginManager().callEvent(event);
        server.print("[" + player.getName() + "] clicks raw slot " + rawSlot + " (" + slotType + " "
                + event.getSlot() + ", " + action + "): " + (event.isCancelled() ? "cancelled" : "allowed"));
    }

    private void use(StandInPlayer player, Block block) {
        String item = String.valueOf(player.getItemInHand());
        PlayerInteractEvent event = new PlayerInteractEvent(player,
                block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), block);
        server.getPluginManager().callEvent(event);
        server.print("[" + player.getName() + "] uses " + item + (block == null ? "" : " on " + block)
                + (event.isCancelled() ? ": cancelled" : ""));
    }

    /** As in Bukkit, the block already has its new type during the event and goes back when cancelled. */
    private void place(StandInPlayer player, Block block) {
        ItemStack item = player.getItemInHand();
        if (item == null || !item.getType().isBlock()) throw new IllegalArgumentException("no block in hand");
        Material previous = block.getType();
        block.setType(item.getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, item, player);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            block.setType(previous);
        } else {
            item.setAmount(item.getAmount() - 1);
            if (item.getAmount() == 0) player.setItemInHand(null);
        }
        server.print("[" + player.getName() + "] places " + item.getType() + ": " + (event.isCancelled() ? "cancelled" : "placed"));
    }

    private void breakBlock(StandInPlayer player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        server.getPluginManager().callEvent(event);
        // An allowed break only turns the block to air; nothing drops, as it can on a real server.
        if (!event.isCancelled()) block.setType(Material.AIR);
        server.print("[" + player.getName() + "] breaks " + block + ": " + (event.isCancelled() ? "cancelled" : "broken"));
    }

    private void drop(StandInPlayer player) {
        ItemStack item = player.getItemInHand();
        if (item == null) throw new IllegalArgumentException("nothing in hand");
        PlayerDropItemEvent event = new PlayerDropItemEvent(player);
        server.getPluginManager().callEvent(event);
        // The whole stack leaves the hand and no item entity appears, whereas a real server's drop
        // key sheds one item into the world.
        if (!event.isCancelled()) player.setItemInHand(null);
        server.print("[" + player.getName() + "] drops " + item + ": " + (event.isCancelled() ? "cancelled" : "dropped"));
    }

    private void attack(StandInPlayer player, StandInLivingEntity target) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, target, DamageCause.ENTITY_ATTACK,
                player.getAttackDamage(1));
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) target.hitBy(player, event.getFinalDamage());
        server.print("[" + player.getName() + "] attacks " + target + ": "
                + (event.isCancelled() ? "cancelled" : "dealt " + event.getFinalDamage()));
    }

    private void mob(StandInLivingEntity mob, String action, StandInPlayer player) {
        if (action.equals("target")) {
            EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(mob, player);
            server.getPluginManager().callEvent(event);
            server.print(mob + " targets " + player.getName() + ": " + (event.isCancelled() ? "cancelled" : "targeting"));
            return;
        }
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(mob, player, DamageCause.ENTITY_ATTACK,
                mob.getAttackDamage(2));
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) player.damage(event.getFinalDamage());
        server.print(mob + " attacks " + player.getName() + ": "
                + (event.isCancelled() ? "cancelled" : "dealt " + event.getFinalDamage()));
    }

    /** The open inventory's title and filled slots, or the player's own slots with armour. */
    private void inventory(StandInPlayer player) {
        InventoryView view = player.getOpenInventory();
        boolean own = view.getType() == InventoryType.CRAFTING;
        Inventory inventory = own ? player.getInventory() : view.getTopInventory();
        server.print("[" + player.getName() + "] " + (own ? "own inventory, holding slot "
                + player.getInventory().getHeldItemSlot() : ChatColor.stripColor(view.getTitle())));
        for (int slot = 0; slot < (own ? 40 : inventory.getSize()); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            List<String> lore = meta.hasLore() ? meta.getLore() : List.of();
            server.print("  " + slot + ": " + item.getType() + " x" + item.getAmount()
                    + (meta.hasDisplayName() ? " '" + ChatColor.stripColor(meta.getDisplayName()) + "'" : "")
                    + (lore.isEmpty() ? "" : " | " + ChatColor.stripColor(String.join(" | ", lore))));
        }
    }

    private void holograms() {
        for (Plugin plugin : server.getPluginManager().getPlugins()) {
            for (Hologram hologram : HologramsAPI.getHolograms(plugin)) {
                StringBuilder lines = new StringBuilder();
                for (int i = 0; i < hologram.size(); i++) {
                    lines.append(" | ").append(ChatColor.stripColor(((TextLine) hologram.getLine(i)).getText()));
                }
                server.print(where(hologram.getLocation()) + lines);
            }
        }
    }
}
