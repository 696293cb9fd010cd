/*
 * Adapts a Gson instance to the app's Converter interface, reading JSON from byte streams in a
 * caller-given charset and writing objects back to bytes. Parsed JSON objects come back as
 * JsonObjectResult and arrays as JsonArrayResult, both sharing the same Gson instance that is also
 * handed to the superclass.
 */
package app.base;

import app.parse.Converter;
import app.parse.Dictionary;
import app.parse.JsonArrayLike;

import cn.zhxu.data.gson.GsonDataConvertor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

public class GsonConverter extends GsonDataConvertor implements Converter {

    private Gson gson;

    public GsonConverter() {
        this(new Gson());
    }

    public GsonConverter(Gson gson) {
        super(gson);
        this.gson = gson;
    }

    @Override
    public Dictionary readDictionary(InputStream stream, Charset charset) {
        return new JsonObjectResult(gson, gson.fromJson(new InputStreamReader(stream, charset), JsonObject.class));
    }

    @Override
    public <T> List<T> readList(Class<T> cls, InputStream stream, Charset charset) {
        // Gson parses the stream into a T[] through an array type token, and Arrays.asList wraps
        // that array as a fixed-size list, so add or remove on the result throws
        // UnsupportedOperationException.
        return Arrays.asList((T[]) gson.fromJson(new InputStreamReader(stream, charset), TypeToken.getArray(cls).getType()));
    }

    @Override
    public byte[] writeBytes(Object object, Charset charset) {
        return toJsonString(object).getBytes(charset);
    }

    @Override
    public JsonArrayLike readTree(InputStream stream, Charset charset) {
        return new JsonArrayResult(gson, gson.fromJson(new InputStreamReader(stream, charset), JsonArray.class));
    }

    @Override
    public <T> T readObject(Type type, InputStream stream, Charset charset) {
        return gson.fromJson(new InputStreamReader(stream, charset), type);
    }


    public String toJsonString(Object object) {
        // The two wrapper types return their own underlying JSON text from toString, so they are
        // written directly and are not passed to gson.toJson.
        if (object instanceof JsonObjectResult || object instanceof JsonArrayResult) {
            return object.toString();
        } else {
            return gson.toJson(object);
        }
    }
}
