/*
 * Turns a JSON string primitive holding a boss ID back into the Boss that the boss register
 * returns for that ID, the reverse of what the boss serializer writes.
 */
package net.selvalor.underworld.struct.typeadapters;

import java.lang.reflect.Type;

import net.selvalor.bosses.struct.Boss;
import net.selvalor.bosses.struct.BossRegister;
import net.selvalor.storageutils.gson.JsonDeserializationContext;
import net.selvalor.storageutils.gson.JsonDeserializer;
import net.selvalor.storageutils.gson.JsonElement;

public class BossDeserializer implements JsonDeserializer<Boss> {
    @Override
    public Boss deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // The element must be a JSON primitive. Its string form is the lookup ID, so a value
        // written as "wraith" resolves to the register's boss for "wraith".
        return BossRegister.getInstance().getBossFromID(json.getAsJsonPrimitive().getAsString());
    }
}
