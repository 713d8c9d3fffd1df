package cn.drarara.nfc.ecard.fzinfolk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Card writes the server approved but the card did not take (the card left the phone): kept per card
 * (UID followed by card number) until the screen writes them on the card's next read.
 */
public class SysLogDbHelper extends SQLiteOpenHelper {

    private SQLiteDatabase db;

    public SysLogDbHelper(Context context) {
        super(context, "fzinfolk_syslog.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE syslog (id INTEGER PRIMARY KEY AUTOINCREMENT, carduid TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public Cursor query(String[] columns, String cardUid) {
        return db.query("syslog", columns, "carduid = ?", new String[] {cardUid}, null, null, "id");
    }

    public long insert(String cardUid, String content) {
        ContentValues values = new ContentValues();
        values.put("carduid", cardUid);
        values.put("content", content);
        return db.insert("syslog", null, values);
    }

    public int delete(String cardUid, String content) {
        return db.delete("syslog", "carduid = ? AND content = ?", new String[] {cardUid, content});
    }
}
