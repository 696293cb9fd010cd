/*
 * Reads and writes typed values, and Gson-encoded lists, in the private shared preferences file
 * named app, fetched from the application context on every call. Callers go through the single
 * static instance. Scalar getters return the caller's default when reading throws, and scalar
 * writers and remove print and swallow exceptions. The list methods have no such guard, so their
 * exceptions reach the caller. Every write uses commit, which writes synchronously, and its
 * boolean result is ignored.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixlazo.qmpgesture.common.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceHelper {
    /**
     * Created eagerly when the class loads; getInstance and the synchronized createInstance build
     * one only if this field is null.
     */
    private static PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
    }

    private SharedPreferences getPrefs() {
        Context context = AppContext.getContext();
        // The platform hands back the same cached SharedPreferences object for a given name within
        // a process.
        SharedPreferences prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefs;
    }

    public static <T> List<T> fromJsonList(String json, Class<T[]> clazz) {
        // clazz must be an array type such as Foo[].class so Gson knows the element type. The
        // array is copied into an ArrayList so the caller can add or remove items.
        T[] arr = new Gson().fromJson(json, clazz);
        return new ArrayList<T>(Arrays.asList(arr));
    }

    //===========================Boolean==========================
    public boolean getBoolean(String key, boolean defValue) {
        boolean D = defValue;
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs != null)
                D = prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return D;
    }

    //===========================List==========================
    public <T> List<T> getList(String key, Class<T[]> clazz) {
        ArrayList<T> D = new ArrayList<T>();
        String Json = getPrefs().getString(key, null);
        // A missing key yields a new empty list rather than null.
        if(Json == null) return D;
        return fromJsonList(Json, clazz);
    }

    //===========================Int==========================
    public int getInt(String key, int defValue) {
        int D = defValue;
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs != null)
                D = prefs.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return D;
    }

    //===========================Long==========================
    public long getLong(String key, long defValue) {
        long D = defValue;
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs != null)
                D = prefs.getLong(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return D;
    }

    //===========================String==========================
    public String getString(String key, String defValue) {
        String D = defValue;
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs != null)
                D = prefs.getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return D;
    }

    //===========================Boolean==========================
    public void putBoolean(String key, boolean value) {
        try {
            SharedPreferences prefs = getPrefs();

            if(prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //===========================List==========================
    public <T> void putList(String Key, List<T> value) {
        // A null or empty list is ignored and leaves any stored list unchanged; call remove to
        // clear the key.
        if (value == null || value.size() <= 0) return;
        SharedPreferences.Editor editor = getPrefs().edit();
        // The list is stored as one JSON array string, e.g. two items become [{...},{...}], which
        // getList reads back with the matching array class.
        editor.putString(Key, new Gson().toJson(value));
        editor.commit();
    }

    //===========================Int==========================
    public void putInt(String key, int value) {
        try {
            SharedPreferences prefs = getPrefs();

            if(prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //===========================Long==========================
    public void putLong(String key, long value) {
        try {
            SharedPreferences prefs = getPrefs();

            if(prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //===========================String==========================
    public void putString(String key, String value) {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(String key) {
        try {
            SharedPreferences prefs = getPrefs();
            if(prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // After removal, every getter falls back to its default on the next read of this
                // key.
                editor.remove(key);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
