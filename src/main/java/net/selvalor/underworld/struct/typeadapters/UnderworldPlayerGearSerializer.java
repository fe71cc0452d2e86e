/*
 * Saves a player's gear as a two-level JSON object: the outer keys are GearType constant names,
 * and each maps to an object of enchantment ID to level. For example, a gear type named X holding
 * enchantment e at level 3 becomes {"X":{"e":3}}. Deserializing walks the same two levels,
 * resolving names with GearType.valueOf and IDs through the enchant register, and writes each pair
 * into a fresh UnderworldPlayerGear. The two methods must keep the same key forms or saved data
 * will no longer load.
 */
package net.selvalor.underworld.struct.typeadapters;

import java.lang.reflect.Type;

import net.selvalor.crankedenchants.struct.EnchantRegister;
import net.selvalor.crankedenchants.struct.enchantstruct.Enchantment;
import net.selvalor.crankedenchants.struct.enums.GearType;
import net.selvalor.storageutils.gson.JsonDeserializationContext;
import net.selvalor.storageutils.gson.JsonDeserializer;
import net.selvalor.storageutils.gson.JsonElement;
import net.selvalor.storageutils.gson.JsonObject;
import net.selvalor.storageutils.gson.JsonParseException;
import net.selvalor.storageutils.gson.JsonPrimitive;
import net.selvalor.storageutils.gson.JsonSerializationContext;
import net.selvalor.storageutils.gson.JsonSerializer;
import net.selvalor.underworld.struct.player.EnchantsAndLevels;
import net.selvalor.underworld.struct.player.UnderworldPlayerGear;

public class UnderworldPlayerGearSerializer implements JsonDeserializer<UnderworldPlayerGear>,
        JsonSerializer<UnderworldPlayerGear> {
    @Override
    public JsonElement serialize(UnderworldPlayerGear underworldPlayerGear, Type type,
                                 JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();

        // Every gear type reported by the gear gets an entry, even one with no enchants, which is
        // written as an empty object.
        for (GearType gearType : underworldPlayerGear.getAllGearTypes()) {
            JsonObject enchants = new JsonObject();

            EnchantsAndLevels enchantsAndLevels = underworldPlayerGear.getEnchantsAndLevels(gearType);
            // loop through all the enchants in the enchantsAndLevels
            for (Enchantment enchant : enchantsAndLevels.getEnchants()) {
                // The level is stored as a JSON number under the enchantment's ID, the form that
                // deserialize later reads back with getAsInt.
                enchants.add(enchant.getID(), new JsonPrimitive(enchantsAndLevels.getEnchantmentLevel(enchant)));
            }
            // The key is the enum constant's name(), which is what GearType.valueOf needs when
            // reading it back.
            jsonObject.add(gearType.name(), enchants);
        }
        return jsonObject;
    }

    @Override
    public UnderworldPlayerGear deserialize(JsonElement jsonElement, Type type,
                                            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // The top level must be a JSON object whose keys are all gear type names.
        JsonObject gearTypeObject = jsonElement.getAsJsonObject();
        UnderworldPlayerGear underworldPlayerGear = new UnderworldPlayerGear();

        for (String gearTypeString : gearTypeObject.keySet()) {
            // valueOf throws IllegalArgumentException for any key that is not an exact GearType
            // constant name, so one unknown key stops the whole load.
            GearType gearType = GearType.valueOf(gearTypeString);

            // Each gear type's value must itself be an object of enchantment ID to level.
            JsonObject enchantsObject = gearTypeObject.getAsJsonObject(gearTypeString);

            for (String enchantAsString : enchantsObject.keySet()) {
                // Each ID is resolved through the enchant register, and the level is read as an
                // int. addOrUpdateEnchantment is used so that each pair is set on the gear's own
                // EnchantsAndLevels for that type.
                underworldPlayerGear.getEnchantsAndLevels(gearType).addOrUpdateEnchantment(
                        EnchantRegister.getInstance().getEnchantmentFromID(enchantAsString),
                        enchantsObject.get(enchantAsString).getAsJsonPrimitive().getAsInt());
            }

        }


        return underworldPlayerGear;
    }
}
