/*
 * Writes a Boss as a bare JSON string primitive holding its ID rather than as an object, so a
 * saved reference can be resolved through the boss register when read back.
 */
package net.selvalor.underworld.struct.typeadapters;

import java.lang.reflect.Type;

import net.selvalor.bosses.struct.Boss;
import net.selvalor.storageutils.gson.JsonElement;
import net.selvalor.storageutils.gson.JsonObject;
import net.selvalor.storageutils.gson.JsonParser;
import net.selvalor.storageutils.gson.JsonSerializationContext;
import net.selvalor.storageutils.gson.JsonSerializer;

public class BossSerializer implements JsonSerializer<Boss> {
    @Override
    public JsonElement serialize(Boss src, Type typeOfSrc, JsonSerializationContext context) {
        // Builds a one-field object by concatenating text and parsing it, then keeps only the
        // field's value. An ID of "wraith" becomes the object {"boss":"wraith"} and then the
        // primitive "wraith".
        JsonObject jsonElement = (JsonObject) JsonParser.parseString("{ \"boss\": \"" + src.getID() + "\" }");
        return jsonElement.getAsJsonPrimitive("boss");
    }
}
