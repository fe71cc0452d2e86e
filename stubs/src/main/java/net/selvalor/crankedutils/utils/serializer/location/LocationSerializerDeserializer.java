// Stand-in for the maker's crankedutils plug-in (not served by any registry), see README.
package net.selvalor.crankedutils.utils.serializer.location;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/** Locations as text: "world,x,y,z" or "world,x,y,z,yaw,pitch". */
public class LocationSerializerDeserializer {

    public static String serialize(Location location) {
        return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + ","
                + location.getZ() + "," + location.getYaw() + "," + location.getPitch();
    }

    public static Location deserialize(String text) {
        String[] parts = text.split(",");
        Location location = new Location(Bukkit.getWorld(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                Double.parseDouble(parts[2].trim()), Double.parseDouble(parts[3].trim()));
        if (parts.length >= 6) {
            location.setYaw(Float.parseFloat(parts[4].trim()));
            location.setPitch(Float.parseFloat(parts[5].trim()));
        }
        return location;
    }

    public static List<Location> deserializeArray(List<String> texts) {
        List<Location> locations = new ArrayList<>();
        for (String text : texts) {
            locations.add(deserialize(text));
        }
        return locations;
    }
}
