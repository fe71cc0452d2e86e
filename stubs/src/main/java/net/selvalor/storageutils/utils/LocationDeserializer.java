// Stand-in for the maker's storageutils plug-in (not served by any registry), see README.
package net.selvalor.storageutils.utils;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/** Reads what LocationSerializer wrote; the world is looked up by name. */
public class LocationDeserializer implements JsonDeserializer<Location> {

    @Override
    public Location deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        JsonObject json = element.getAsJsonObject();
        return new Location(Bukkit.getWorld(json.get("world").getAsString()), json.get("x").getAsDouble(),
                json.get("y").getAsDouble(), json.get("z").getAsDouble(), json.get("yaw").getAsFloat(),
                json.get("pitch").getAsFloat());
    }
}
