// Stand-in for the maker's storageutils plug-in (not served by any registry), see README.
package net.selvalor.storageutils.utils;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.bukkit.inventory.ItemStack;

/** An item as the JSON form of ItemStack.serialize(). */
public class ItemStackSerializer implements JsonSerializer<ItemStack> {

    @Override
    public JsonElement serialize(ItemStack item, Type type, JsonSerializationContext context) {
        return context.serialize(item.serialize());
    }
}
