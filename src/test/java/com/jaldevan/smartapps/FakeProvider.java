package com.jaldevan.smartapps;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A provider of the test's own for an authority that Robolectric lacks. Rows are kept by path; a
 * query gets the rows of the longest path its own path starts with, in the asked columns only,
 * sorted when the order is "column desc".
 */
public class FakeProvider extends ContentProvider {
    private final Map<String, List<String>> columns = new HashMap<>();
    private final Map<String, List<Object[]>> rows = new HashMap<>();

    public static FakeProvider register(String authority) {
        return Robolectric.setupContentProvider(FakeProvider.class, authority);
    }

    /** Adds a row under path, the columns named in names as "a,b,c". */
    public FakeProvider add(String path, String names, Object... values) {
        columns.put(path, Arrays.asList(names.split(",")));
        rows.computeIfAbsent(path, p -> new ArrayList<>()).add(values);
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String table = null;
        for (String path : rows.keySet()) {
            if (uri.getPath().startsWith(path) && (table == null || path.length() > table.length())) {
                table = path;
            }
        }
        if (table == null) return new MatrixCursor(projection);
        List<String> names = columns.get(table);
        List<Object[]> found = new ArrayList<>(rows.get(table));
        if (sortOrder != null && sortOrder.endsWith(" desc")) {
            int column = names.indexOf(sortOrder.split(" ")[0]);
            found.sort((a, b) -> ((Comparable) b[column]).compareTo(a[column]));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : found) {
            Object[] out = new Object[projection.length];
            for (int i = 0; i < out.length; i++) out[i] = row[names.indexOf(projection[i])];
            cursor.addRow(out);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
