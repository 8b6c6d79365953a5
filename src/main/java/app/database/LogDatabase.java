/*
 * Opens the version 1 "dirimulah.db" database and creates its logudong table of two text columns
 * on first use.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDatabase extends SQLiteOpenHelper {
    public LogDatabase(Context context) {
        super(context, "dirimulah.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE logudong(Tipe TEXT,IDIkeh TEXT)";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and its rows before recreating it.
        db.execSQL("DROP TABLE IF EXISTS logudong");
        onCreate(db);
    }
}
