/*
 * Gives greenDAO a CHAT table holding only the integer key _id. KeyOnlyDao builds the SQL and maps
 * each row to its Long id, and the static methods hand it this table's name.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CHAT.
 */
public class ChatDao extends KeyOnlyDao {

    public static final String TABLENAME = "CHAT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ChatDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS 'CHAT' ('_id' INTEGER PRIMARY
        // KEY);.
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
