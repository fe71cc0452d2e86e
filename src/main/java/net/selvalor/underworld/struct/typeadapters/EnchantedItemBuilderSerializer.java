/*
 * Stores an EnchantedItemBuilder as the ItemStack it builds and rebuilds it from that ItemStack.
 * The actual JSON format is whatever the context's ItemStack adapter produces, so the two
 * directions round-trip only through the ItemStack.
 */
package net.selvalor.underworld.struct.typeadapters;

import java.lang.reflect.Type;

import net.selvalor.crankedenchants.struct.items.EnchantedItemBuilder;
import net.selvalor.storageutils.gson.JsonDeserializationContext;
import net.selvalor.storageutils.gson.JsonDeserializer;
import net.selvalor.storageutils.gson.JsonElement;
import net.selvalor.storageutils.gson.JsonSerializationContext;
import net.selvalor.storageutils.gson.JsonSerializer;

import org.bukkit.inventory.ItemStack;

public class EnchantedItemBuilderSerializer implements JsonSerializer<EnchantedItemBuilder>, JsonDeserializer<EnchantedItemBuilder> {

    @Override
    public EnchantedItemBuilder deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // Hands the element back to the context as an ItemStack and wraps the result in a new
        // builder, so the builder starts from the restored item.
        return new EnchantedItemBuilder(context.deserialize(json, ItemStack.class));
    }

    @Override
    public JsonElement serialize(final EnchantedItemBuilder src, final Type typeOfSrc, final JsonSerializationContext context) {
        // Only the result of build() is written, so builder state that does not reach the built
        // ItemStack is not kept.
        return context.serialize(src.build(), ItemStack.class);
    }

}
