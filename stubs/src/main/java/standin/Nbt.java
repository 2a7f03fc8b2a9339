// Stand-in game: saved-data files. A CompoundTag is written as JSON (numbers, booleans, strings, lists,
// compounds; UUIDs as their text), so a world's files can be read and written by hand.
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;

public final class Nbt {
    private Nbt() { }

    public static class_2487 read(Path file) {
        try {
            return (class_2487) fromJson(JsonParser.parseString(Files.readString(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void write(Path file, class_2487 tag) throws IOException {
        // Tags are saved as pretty-printed JSON text, while the game writes binary, usually
        // compressed, NBT.
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(toJson(tag)));
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof class_2487 compound) {
            JsonObject out = new JsonObject();
            compound.values.forEach((k, v) -> out.add(k, toJson(v)));
            return out;
        }
        if (value instanceof class_2499 list) {
            JsonArray out = new JsonArray();
            list.forEach(v -> out.add(toJson(v)));
            return out;
        }
        if (value instanceof Number n) return new JsonPrimitive(n);
        if (value instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(value.toString());
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            class_2487 out = new class_2487();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) out.values.put(e.getKey(), fromJson(e.getValue()));
            return out;
        }
        if (json.isJsonArray()) {
            class_2499 out = new class_2499();
            json.getAsJsonArray().forEach(e -> out.add((class_2520) fromJson(e)));
            return out;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        // Every number comes back as a long, so the int, float or double type it was written with
        // is lost, and a decimal such as 1.5 reads as 1.
        if (p.isNumber()) return p.getAsLong();
        String text = p.getAsString();
        try {
            return UUID.fromString(text);
        } catch (IllegalArgumentException notUuid) {
            return text;
        }
    }
}
