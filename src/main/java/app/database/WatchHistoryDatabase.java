/*
 * Keeps watch history in the relakanjuo table of "daliushuban.db", one row per movie with its
 * details and two duration strings. getDuration and getDurationFull each look up a single value by
 * idmovie. getAllMovies rebuilds full Channel objects, including the duration pair that
 * MovieAdapter turns into a progress percentage. Every read and delete opens the database and
 * closes it before returning, while insertRow leaves it open.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Channel;

import java.util.ArrayList;

public class WatchHistoryDatabase extends SQLiteOpenHelper {
    // Last values read; null when a lookup finds no row
    String duration;
    String durationFull;

    @SuppressWarnings("SpellCheckingInspection")
    public WatchHistoryDatabase(Context context) {
        super(context, "daliushuban.db", null, 1);
    }

    public long insertRow(String tableName, ContentValues values, String whereArg) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.insert(tableName, whereArg, values);
    }
    @SuppressLint("Range")
    public String getDuration(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clearing first is what makes a miss return null rather than the value left by the
        // previous lookup.
        duration = null;

        @SuppressWarnings("SpellCheckingInspection")
        Cursor cursor = db.rawQuery("SELECT duration FROM " +
                "relakanjuo " +
                "WHERE idmovie=?", new String[]{String.valueOf(id)});
        // When several rows share one idmovie, only the first returned row is read.
        if (cursor.moveToFirst()){
            duration = cursor.getString(cursor.getColumnIndex("duration"));
        }
        cursor.close();
        db.close();
        return duration;
    }
    @SuppressLint("Range")
    public String getDurationFull(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        durationFull = null;

        @SuppressWarnings("SpellCheckingInspection")
        Cursor cursor = db.rawQuery("SELECT durationfull" +
                " FROM " +
                "relakanjuo WHERE idmovie=?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()){
            durationFull = cursor.getString(cursor.getColumnIndex("durationfull"));
        }
        cursor.close();
        db.close();
        return durationFull;
    }

    public ArrayList<Channel> getAllMovies() {
        ArrayList<Channel> videoModels = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        // Sorted by idmovie descending, so the order follows the movie id, not the order in which
        // rows were inserted.
        @SuppressWarnings("SpellCheckingInspection") Cursor cursor = database.rawQuery("SELECT *  FROM relakanjuo ORDER BY idmovie DESC", null);
        if (cursor.moveToFirst()) {
            do {
                Channel videoModel = new Channel();
                // Channel's id comes from idmovie; the table's own id column is not read here.
                videoModel.setId(cursor.getInt(cursor.getColumnIndexOrThrow("idmovie")));
                videoModel.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                videoModel.setRating(cursor.getString(cursor.getColumnIndexOrThrow("rating")));
                videoModel.setViews(cursor.getString(cursor.getColumnIndexOrThrow("liat")));
                videoModel.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                videoModel.setImageBackground(cursor.getString(cursor.getColumnIndexOrThrow("image_bg")));
                videoModel.setDuration(cursor.getString(cursor.getColumnIndexOrThrow("duration")));
                videoModel.setDurationFull(cursor.getString(cursor.getColumnIndexOrThrow("durationfull")));
                videoModels.add(videoModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return videoModels;

    }

    public void deleteMovie(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        @SuppressWarnings("SpellCheckingInspection") String sqliteQuery = "DELETE FROM  relakanjuo  WHERE idmovie = ?";
        // Deletes every row with that idmovie, so duplicates from repeated inserts are removed
        // together.
        database.execSQL(sqliteQuery, new Object[]{id});
        database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is a key, which is why repeated inserts of the same movie can leave several
        // rows.
        @SuppressWarnings("SpellCheckingInspection") String createTable = "CREATE TABLE relakanjuo(id INTEGER,idmovie INTEGER,title TEXT,rating TEXT,liat TEXT,duration " +
                "TEXT,image_bg TEXT,durationfull TEXT,image TEXT)";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, discarding all history, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS relakanjuo");
        onCreate(db);
    }

}
