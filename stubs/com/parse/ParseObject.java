package com.parse;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the Parse SDK's object: plain data of one row of the in-memory server (ParseServer).
 */
public class ParseObject implements Parcelable {

    final String className;
    String objectId;
    Date createdAt;
    Date updatedAt;
    final Map<String, Object> data = new LinkedHashMap<>();

    public ParseObject(String className) {
        this.className = className;
    }

    /** A pointer: an object known by its class and id alone. */
    public static ParseObject createWithoutData(String className, String objectId) {
        ParseObject pointer = new ParseObject(className);
        pointer.objectId = objectId;
        return pointer;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    Object get(String key) {
        switch (key) {
            case "objectId":
                return objectId;
            case "createdAt":
                return createdAt;
            case "updatedAt":
                return updatedAt;
            default:
                return data.get(key);
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    public double getDouble(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public Date getDate(String key) {
        Object value = data.get(key);
        return value instanceof Date ? (Date) value : null;
    }

    public ParseObject getParseObject(String key) {
        Object value = data.get(key);
        return value instanceof ParseObject ? (ParseObject) value : null;
    }

    public JSONArray getJSONArray(String key) {
        List<Object> list = getList(key);
        return list == null ? null : new JSONArray(list);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = data.get(key);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
            return (List<T>) list;
        }
        return value instanceof List ? (List<T>) value : null;
    }

    /** Saves it on the server; the callback comes back later on the main looper. */
    public void saveInBackground(SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ParseException error = ParseServer.save(this);
            if (callback != null) {
                callback.done(error);
            }
        });
    }

    public static void unpinAllInBackground(List<ParseObject> objects) {
        new Handler(Looper.getMainLooper()).post(() -> ParseServer.pinned.removeAll(objects));
    }

    ParseObject copy() {
        ParseObject copy = createWithoutData(className, objectId);
        copy.createdAt = createdAt;
        copy.updatedAt = updatedAt;
        copy.data.putAll(data);
        return copy;
    }

    /**
     * Unlike the SDK's ParseObject, which keeps identity equality, two objects with the same class
     * and objectId are equal here; one without an id equals only itself.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParseObject) || objectId == null) {
            return false;
        }
        ParseObject that = (ParseObject) other;
        return className.equals(that.className) && objectId.equals(that.objectId);
    }

    @Override
    public int hashCode() {
        return objectId == null ? super.hashCode() : Objects.hash(className, objectId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the pointer; the object read back is the one the server holds. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(objectId);
    }

    public static final Creator<ParseObject> CREATOR = new Creator<ParseObject>() {
        @Override
        public ParseObject createFromParcel(Parcel source) {
            // Fields put but not yet saved are lost across a parcel, and an object not on the
            // server comes back with no data, where the SDK parcels the object's own state.
            ParseObject pointer = createWithoutData(source.readString(), source.readString());
            ParseObject stored = ParseServer.find(pointer);
            return stored == null ? pointer : stored.copy();
        }

        @Override
        public ParseObject[] newArray(int size) {
            return new ParseObject[size];
        }
    };
}
