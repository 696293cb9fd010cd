package app.base;

import app.parse.JsonArrayLike;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

/**
 * Wraps a parsed JSON array so its text can be written back as-is instead of being re-serialized.
 */
public class JsonArrayResult implements JsonArrayLike {

    private final Gson gson;
    private final JsonArray array;

    public JsonArrayResult(Gson gson, JsonArray array) {
        this.gson = gson;
        this.array = array;
    }

    @Override
    public String toString() {
        return array.toString();
    }

}
