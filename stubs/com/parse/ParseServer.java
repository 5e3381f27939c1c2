package com.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the Parse server: one in-memory server per process, with the device's local
 * datastore. Beside what ParseObject and ParseQuery call, it holds only what a test or the start
 * needs to set it up: load rows (the sample data in sample_data.json), clear all, pin objects and
 * end the session.
 */
public final class ParseServer {

    static final List<ParseObject> rows = new ArrayList<>();
    static final List<ParseObject> pinned = new ArrayList<>();
    static boolean sessionEnded;
    private static final Random random = new Random();

    private ParseServer() {
    }

    static ParseException invalidSession() {
        return new ParseException(ParseException.INVALID_SESSION_TOKEN, "invalid session token");
    }

    static ParseObject find(ParseObject pointer) {
        int index = pointer == null ? -1 : rows.indexOf(pointer);
        return index < 0 ? null : rows.get(index);
    }

    static ParseException save(ParseObject object) {
        if (sessionEnded) {
            return invalidSession();
        }
        Date now = new Date();
        if (object.objectId == null) {
            object.objectId = newId();
            object.createdAt = now;
        }
        object.updatedAt = now;
        // The caller's own object is stored, not a copy, so later puts on it show in queries
        // before any save, unlike on a Parse server; removing and adding again also moves the row
        // to the end, the order unsorted queries return.
        rows.remove(object);
        rows.add(object);
        return null;
    }

    private static String newId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            id.append(chars.charAt(random.nextInt(chars.length())));
        }
        return id.toString();
    }

    /** Empties the server and the local datastore and starts a new session. */
    public static void clear() {
        rows.clear();
        pinned.clear();
        ParseInstallation.current = null;
        sessionEnded = false;
    }

    /** Ends the session: every find and save then fails with "invalid session token". */
    public static void endSession() {
        sessionEnded = true;
    }

    /** Pins the objects to the local datastore. */
    public static void pin(ParseObject... objects) {
        Collections.addAll(pinned, objects);
    }

    public static void loadSampleData() throws IOException, JSONException {
        try (InputStream in = ParseServer.class.getResourceAsStream("sample_data.json")) {
            load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Adds the rows of {"ClassName": [{field: value, …}, …], …}. A value {"__type": "Pointer",
     * "className": …, "objectId": …} is a pointer; {"__type": "Date", "days": n} is today's midnight
     * plus n days, {"__type": "Date", "hours": n} now plus n hours.
     */
    public static void load(String json) throws JSONException {
        JSONObject classes = new JSONObject(json);
        for (Iterator<String> names = classes.keys(); names.hasNext(); ) {
            String className = names.next();
            JSONArray classRows = classes.getJSONArray(className);
            for (int i = 0; i < classRows.length(); i++) {
                JSONObject fields = classRows.getJSONObject(i);
                ParseObject row = ParseObject.createWithoutData(className, fields.optString("objectId", newId()));
                row.createdAt = fields.has("createdAt") ? (Date) value(fields.get("createdAt")) : new Date();
                row.updatedAt = fields.has("updatedAt") ? (Date) value(fields.get("updatedAt")) : row.createdAt;
                for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("objectId") && !key.equals("createdAt") && !key.equals("updatedAt")) {
                        row.put(key, value(fields.get(key)));
                    }
                }
                rows.add(row);
            }
        }
    }

    private static Object value(Object json) throws JSONException {
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(value(((JSONArray) json).get(i)));
            }
            return list;
        }
        if (!(json instanceof JSONObject)) {
            return json == JSONObject.NULL ? null : json;
        }
        JSONObject object = (JSONObject) json;
        if (object.getString("__type").equals("Pointer")) {
            return ParseObject.createWithoutData(object.getString("className"), object.getString("objectId"));
        }
        // Parse's own JSON gives a date as an "iso" string; here it is relative instead: "days": 2
        // gives midnight two days from today, "hours": -3 three hours ago, and any __type other
        // than Pointer is read as a date.
        Calendar calendar = Calendar.getInstance();
        if (object.has("days")) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DATE, object.getInt("days"));
        } else {
            calendar.add(Calendar.HOUR, object.getInt("hours"));
        }
        return calendar.getTime();
    }
}
