/*
 * Keeps a list of geofence models in a SQLite table, one Gson JSON text per row, with an
 * autoincrement id. save replaces every row in a single transaction. load reads the rows back
 * ordered by that id, so the list returns in the order it was saved. The model's fields must
 * survive a round trip through GsonProvider's Gson.
 */
package com.torlanix.o2oshop.geofence.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The geofences last fetched, kept in a database in their order, so they can be registered again
 * when no new list can be had.
 */
public class GeofenceStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "geofence.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "geofence";
    private static final String COLUMN_MODEL = "model";

    public GeofenceStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id only records insertion order. The model itself lives in the JSON
        // column, which may not be null.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_MODEL + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Moving to a new schema version discards every kept geofence. The table stays empty until
        // the next save.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Replaces the kept geofences with these.
     */
    public void save(List<O2OLBSGeoModel> models) {
        SQLiteDatabase db = getWritableDatabase();
        // If anything throws before setTransactionSuccessful, endTransaction rolls back, and the
        // old rows stay as they were.
        db.beginTransaction();
        try {
            // A null where clause deletes every row, so an empty models list leaves the table
            // empty.
            db.delete(TABLE, null, null);
            for (O2OLBSGeoModel model : models) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_MODEL, GsonProvider.gson.toJson(model));
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<O2OLBSGeoModel> load() {
        List<O2OLBSGeoModel> models = new ArrayList<>();
        // Try-with-resources closes the cursor. Ordering by id returns rows in insertion order,
        // which is the order of the last save.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_MODEL}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                models.add(GsonProvider.gson.fromJson(cursor.getString(0), O2OLBSGeoModel.class));
            }
        }
        return models;
    }
}
