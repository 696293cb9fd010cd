/*
 * Wraps a Gson JsonObject as the app's Dictionary, giving string lookups of its top-level keys,
 * and keeps the object so toString yields its JSON text for GsonConverter.toJsonString.
 */
package app.base;

import app.parse.Dictionary;
import app.parse.MapUtils;

import app.function.BiConsumer;

import cn.zhxu.data.gson.GsonMapper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

public class JsonObjectResult extends GsonMapper implements Dictionary {

    private final Gson gson;
    private final JsonObject object;

    public JsonObjectResult(Gson gson, JsonObject object) {
        super(gson, object);
        this.gson = gson;
        this.object = object;
    }

    @Override
    public String lookup(String s) {
        // Only primitive values produce a string: a missing key, a JSON null, a nested object or
        // an array all give null. A number or boolean comes back as its text, so a value of 3
        // gives "3".
        JsonElement elem = object.get(s);
        if (elem != null && elem.isJsonPrimitive()) {
            return elem.getAsString();
        }
        return null;
    }

    @Override
    public Set<String> keySet() {
        return object.keySet();
    }

    @Override
    public String toString() {
        return object.toString();
    }
    @Override
    public void forEachEntry(BiConsumer action) {
        // Iteration is handed to MapUtils.forEachLookup with this dictionary.
        MapUtils.forEachLookup(this,  action);
    }

}
