/*
 * Stores one response string per name in a single SQLite table and reads them all back. The
 * database opens on the first getAll or save. The constructor takes its Context from App.instance,
 * so instances must be made only after the Application has been created.
 */
package computer.emulator.emulatorfire.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import computer.emulator.emulatorfire.App;

import java.util.ArrayList;
import java.util.List;

/** The fetched list responses in SQLite, one row per section name. */
public class ResponsesDAO extends SQLiteOpenHelper {

    private static final String TABLE = "responses";

    public ResponsesDAO() {
        super(App.instance, "responses.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so each name holds at most one row, which lets save replace
        // instead of adding.
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, response TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<ResponsesTable> getAll() {
        List<ResponsesTable> responses = new ArrayList<>();
        // Null columns select every column in table order, so index 0 is name and 1 is response;
        // an empty table yields an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            responses.add(new ResponsesTable(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return responses;
    }

    /** Stores response under name, replacing the one stored before. */
    public void save(String name, String response) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("response", response);
        // CONFLICT_REPLACE removes the row with the same name before inserting, so saving twice
        // under one name keeps only the second response.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
