// Stand-in for the maker's storageutils plug-in (not served by any registry), see README.
package net.selvalor.storageutils.utils;

import java.lang.reflect.Type;
import java.util.Map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.bukkit.inventory.ItemStack;

/** Reads what ItemStackSerializer wrote, through ItemStack.deserialize. */
public class ItemStackDeserializer implements JsonDeserializer<ItemStack> {

    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() { }.getType();

    @Override
    public ItemStack deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        Map<String, Object> values = context.deserialize(json, MAP_TYPE);
        return ItemStack.deserialize(values);
    }
}
