/*
 * Serves greenDAO tables whose single column is the integer primary key _id, with the boxed Long
 * as both entity and key. The static methods build SQL from the name each subclass passes. Reading
 * a row yields its _id, writing binds the entity as that _id, and after an insert the row id
 * becomes the key. Entities are never updated, since only the key exists.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * A DAO of a table whose rows hold only their id: the tables of the schema that the chat module's
 * code does not fill. An entity is its id.
 */
abstract class KeyOnlyDao extends AbstractDao<Long, Long> {

    KeyOnlyDao(DaoConfig config) {
        super(config);
    }

    static void createTable(SQLiteDatabase db, boolean ifNotExists, String tablename) {
        // For example tablename USER with ifNotExists true gives CREATE TABLE IF NOT EXISTS 'USER'
        // ('_id' INTEGER PRIMARY KEY);.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'" + tablename
                + "' ('_id' INTEGER PRIMARY KEY);");
    }

    static void dropTable(SQLiteDatabase db, boolean ifExists, String tablename) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + tablename + "'");
    }

    @Override
    protected Long readEntity(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    /**
     * Left empty because a Long is immutable and is only the key, so there is nothing to refresh.
     */
    @Override
    protected void readEntity(Cursor cursor, Long entity, int offset) {
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Long entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity);
    }

    @Override
    protected Long updateKeyAfterInsert(Long entity, long rowId) {
        // The entity can't be changed, so the new row id itself becomes the key.
        return rowId;
    }

    @Override
    protected Long getKey(Long entity) {
        return entity;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return false;
    }
}
