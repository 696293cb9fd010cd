package app.parse;

import cn.zhxu.data.DataConvertor;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Turns objects to and from bytes in the given charset; readTree and readDictionary give untyped
 * views of the same input.
 */
public interface Converter extends DataConvertor {

  byte[] writeBytes(Object object, Charset charset);

  <T> T readObject(Type type, InputStream inputStream, Charset charset);

  <T> List<T> readList(Class<T> type, InputStream inputStream, Charset charset);

  JsonArrayLike readTree(InputStream inputStream, Charset charset);

  Dictionary readDictionary(InputStream inputStream, Charset charset);
}
