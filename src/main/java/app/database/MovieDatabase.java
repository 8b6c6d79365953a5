/*
 * Stores channels in the maafujian table of "ikhlaslatih.db" and supports insert, list, existence
 * check and delete by id. Rows are written through insertRow with caller-built ContentValues.
 * getMovies reads them back into Channel objects, with the liat column filling views. The table
 * has no key, so the same id can be inserted more than once.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Channel;

import java.util.ArrayList;

public class MovieDatabase extends SQLiteOpenHelper {

    public MovieDatabase(Context context) {
        super(context, "ikhlaslatih.db", null, 1);
    }

    public long insertRow(String tableName, ContentValues values, String whereArg) {
        SQLiteDatabase db = this.getWritableDatabase();
        // whereArg is passed to insert as its nullColumnHack. The call returns the new row id, or
        // -1 on error, and leaves the database open.
        return db.insert(tableName, whereArg, values);
    }

    public ArrayList<Channel> getMovies() {
        ArrayList<Channel> videoModels = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        // An empty table yields an empty list; a missing column makes getColumnIndexOrThrow throw.
        @SuppressWarnings("SpellCheckingInspection") Cursor cursor = database.rawQuery("SELECT *  FROM maafujian", null);
        if (cursor.moveToFirst()) {
            do {
                Channel videoModel = new Channel();
                videoModel.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                videoModel.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                videoModel.setRating(cursor.getString(cursor.getColumnIndexOrThrow("rating")));
                videoModel.setViews(cursor.getString(cursor.getColumnIndexOrThrow("liat")));
                videoModel.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                videoModels.add(videoModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return videoModels;

    }
    public boolean hasMovie(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        // The id arrives as text, and SQLite applies the id column's integer affinity to the bound
        // value, so "42" matches a stored 42. Any matching row, duplicates included, makes the
        // result true.
        @SuppressWarnings("SpellCheckingInspection") Cursor cursor = database.rawQuery("SELECT id FROM  maafujian  WHERE id = :id ", new String[]{id});
        boolean hasObject = false;
        if (cursor.moveToFirst())
            hasObject = true;
        cursor.close();
        database.close();
        return hasObject;
    }
    public void deleteMovie(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        @SuppressWarnings("SpellCheckingInspection") String sqliteQuery = "DELETE FROM  maafujian  WHERE id = ?";
        // Removes every row carrying that id, so duplicates go together.
        database.execSQL(sqliteQuery, new Object[]{id});
        database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        @SuppressWarnings("SpellCheckingInspection") String createTable = "CREATE TABLE maafujian(id INTEGER,title TEXT,rating TEXT,liat TEXT,image TEXT)";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS maafujian");
        onCreate(db);
    }

}
