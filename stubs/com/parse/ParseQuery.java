package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for the Parse SDK's query: matches the rows of one class on the in-memory server
 * (ParseServer), or the pinned ones with fromLocalDatastore.
 */
public class ParseQuery<T extends ParseObject> {

    private final String className;
    private final List<Predicate<ParseObject>> constraints = new ArrayList<>();
    private final List<String> includes = new ArrayList<>();
    private Comparator<ParseObject> order;
    /**
     * At -1, the default, every match comes back, where Parse returns at most 100 rows when no
     * limit is set.
     */
    private int limit = -1;
    private boolean local;

    private ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    /** Matches a row that any of the queries matches. */
    public static <T extends ParseObject> ParseQuery<T> or(List<ParseQuery<T>> queries) {
        ParseQuery<T> query = new ParseQuery<>(queries.get(0).className);
        query.constraints.add(row -> queries.stream().anyMatch(q -> q.matches(row)));
        return query;
    }

    /** A null value matches a missing or null field. */
    public ParseQuery<T> whereEqualTo(String key, Object value) {
        // Constraints pile up: whereEqualTo("a", 1) then whereEqualTo("a", 2) matches nothing,
        // where Parse keeps only the last; and a list field never equals a single value here,
        // though Parse matches an array containing it.
        constraints.add(row -> same(row.get(key), value));
        return this;
    }

    public ParseQuery<T> whereNotEqualTo(String key, Object value) {
        constraints.add(row -> !same(row.get(key), value));
        return this;
    }

    public ParseQuery<T> whereGreaterThan(String key, Object value) {
        constraints.add(row -> row.get(key) != null && compare(row.get(key), value) > 0);
        return this;
    }

    public ParseQuery<T> whereGreaterThanOrEqualTo(String key, Object value) {
        constraints.add(row -> row.get(key) != null && compare(row.get(key), value) >= 0);
        return this;
    }

    public ParseQuery<T> whereLessThan(String key, Object value) {
        constraints.add(row -> row.get(key) != null && compare(row.get(key), value) < 0);
        return this;
    }

    /** A null in the values matches a missing field. */
    public ParseQuery<T> whereContainedIn(String key, Collection<?> values) {
        constraints.add(row -> values.stream().anyMatch(value -> same(row.get(key), value)));
        return this;
    }

    public ParseQuery<T> whereExists(String key) {
        constraints.add(row -> row.get(key) != null);
        return this;
    }

    /** The pointer in the field comes back as the object it points at. */
    public ParseQuery<T> include(String key) {
        // Only a top-level key is resolved, one level deep; Parse also takes dotted paths such as
        // "a.b".
        includes.add(key);
        return this;
    }

    public ParseQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ParseQuery<T> orderByAscending(String key) {
        order = (a, b) -> compare(a.get(key), b.get(key));
        return this;
    }

    public ParseQuery<T> orderByDescending(String key) {
        order = (a, b) -> compare(b.get(key), a.get(key));
        return this;
    }

    public ParseQuery<T> fromLocalDatastore() {
        local = true;
        return this;
    }

    /** The answer comes back later on the main looper. */
    @SuppressWarnings("unchecked")
    public void findInBackground(FindCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ParseServer.sessionEnded) {
                callback.done(null, ParseServer.invalidSession());
                return;
            }
            List<ParseObject> rows = new ArrayList<>();
            for (ParseObject row : local ? ParseServer.pinned : ParseServer.rows) {
                if (matches(row)) {
                    rows.add(row);
                }
            }
            if (order != null) {
                rows.sort(order);
            }
            List<T> results = new ArrayList<>();
            for (ParseObject row : rows.subList(0, limit < 0 ? rows.size() : Math.min(limit, rows.size()))) {
                ParseObject result = row.copy();
                for (String key : includes) {
                    ParseObject stored = ParseServer.find(result.getParseObject(key));
                    if (stored != null) {
                        result.put(key, stored.copy());
                    }
                }
                results.add((T) result);
            }
            callback.done(results, null);
        });
    }

    private boolean matches(ParseObject row) {
        return row.className.equals(className) && constraints.stream().allMatch(c -> c.test(row));
    }

    private static boolean same(Object field, Object value) {
        if (field instanceof Number && value instanceof Number) {
            return ((Number) field).doubleValue() == ((Number) value).doubleValue();
        }
        return Objects.equals(field, value);
    }

    /** Orders dates, numbers and texts; a missing field comes first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
