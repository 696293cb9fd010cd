/*
 * Wraps a Gson JsonArray as the app's JsonArrayLike and keeps the array, so toString yields its
 * JSON text, which GsonConverter.toJsonString relies on when writing.
 */
package app.base;

import app.parse.JsonArrayLike;

import cn.zhxu.data.gson.GsonArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

public class JsonArrayResult extends GsonArray implements JsonArrayLike {

    private final Gson gson;
    private final JsonArray array;

    public JsonArrayResult(Gson gson, JsonArray array) {
        super(gson, array);
        this.gson = gson;
        this.array = array;
    }

    @Override
    public String toString() {
        return array.toString();
    }

}
