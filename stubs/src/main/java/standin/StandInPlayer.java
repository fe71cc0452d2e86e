// Stand-in server (the host's part, see README): a player. What the player is sent (chat, sounds,
// action bar, particles, opened inventories) is printed as "[<name>] ..." and kept for tests.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInLivingEntity implements Player {
    private final String name;
    private final boolean admin;
    private final StandInPlayerInventory inventory = new StandInPlayerInventory(this);
    private final InventoryView ownView;
    private final List<String> received = new ArrayList<>();
    private InventoryView openView;
    private Block target;
    private boolean online = true;

    StandInPlayer(StandInServer server, String name, boolean admin, Location location) {
        super(server, EntityType.PLAYER, offlineUuid(name), location);
        this.name = name;
        this.admin = admin;
        this.ownView = new StandInInventoryView(this,
                new StandInInventory(this, InventoryType.CRAFTING, 5, "Crafting"));
    }

    /** The UUID an offline-mode server gives a name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Prints and keeps what this player is sent other than chat, as "(kind) text". */
    public void receive(String kind, String text) {
        record("(" + kind + ") " + ChatColor.stripColor(text));
    }

    private void record(String line) {
        received.add(line);
        server.print("[" + name + "] " + line);
    }

    /** Every line this player was sent, colour codes stripped. */
    public List<String> getReceived() {
        return received;
    }

    @Override
    public void sendMessage(String message) {
        record(ChatColor.stripColor(message));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return admin;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound", sound.name());
    }

    /** The client is sent nothing here: inventories are read straight from the server. */
    @Override
    public void updateInventory() {
    }

    /** An open inventory is closed first, with its close event, as the real server does. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        InventoryView view = new StandInInventoryView(this, inventory);
        server.getPluginManager().callEvent(new InventoryOpenEvent(view));
        openView = view;
        inventory.getViewers().add(this);
        receive("opens", view.getTitle());
        return view;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView == null ? ownView : openView;
    }

    @Override
    public void closeInventory() {
        if (openView == null) {
            return;
        }
        InventoryView view = openView;
        openView = null;
        view.getTopInventory().getViewers().remove(this);
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
    }

    @Override
    public boolean isSleeping() {
        return false;
    }

    /**
     * The block set with the console's "look" when it is in this world and its centre within maxDistance
     * of the eyes. Else, as the host answers when nothing is hit within reach, the block at the end of
     * reach on the line towards it, or the block at the eyes when the player never looked at one here.
     */
    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eyes = getLocation().add(0, 1.62, 0);
        if (target == null || target.getLocation().getWorld() != getWorld()) {
            return getWorld().getBlockAt(eyes);
        }
        Location centre = target.getLocation().add(0.5, 0.5, 0.5);
        double distance = eyes.distance(centre);
        if (distance <= maxDistance) {
            return target;
        }
        double reach = maxDistance / distance;
        return getWorld().getBlockAt(eyes.add((centre.getX() - eyes.getX()) * reach,
                (centre.getY() - eyes.getY()) * reach, (centre.getZ() - eyes.getZ()) * reach));
    }

    void setTarget(Block target) {
        this.target = target;
    }

    @Override
    public boolean teleport(Location to) {
        closeInventory(); // as the real server closes an open inventory on a teleport
        World from = getWorld();
        super.teleport(to);
        if (from != to.getWorld()) {
            server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    /** Nobody flies in the stand-in world. */
    @Override
    public void setFlying(boolean flying) {
    }

    @Override
    public void setAllowFlight(boolean flight) {
    }

    /** Drops are what the death event leaves in its list; the player then stands up again. */
    @Override
    protected void die() {
        List<ItemStack> drops = new ArrayList<>();
        for (int slot = 0; slot < 40; slot++) {
            if (inventory.getItem(slot) != null) drops.add(inventory.getItem(slot));
        }
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops);
        server.getPluginManager().callEvent(event);
        for (int slot = 0; slot < 40; slot++) {
            inventory.setItem(slot, null);
        }
        receive("died", "dropped " + event.getDrops().size() + " item stacks");
        getActivePotionEffects().forEach(effect -> removePotionEffect(effect.getType()));
        setHealth(getMaxHealth());
    }
}
