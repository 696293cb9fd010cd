/*
 * Reads a response body as a reflected type, one object, a list, an info dictionary or an
 * array-like view.
 */
package app.net;

import app.parse.Dictionary;
import app.parse.JsonArrayLike;

import java.lang.reflect.Type;
import java.util.List;

public interface ResponseReader{
    <T> T readAs(Type type);

    <T> T readObject(Class<T> cls);

    <T> List<T> readList(Class<T> cls);

    Dictionary getResponseInfo();

    JsonArrayLike toArray();
}
