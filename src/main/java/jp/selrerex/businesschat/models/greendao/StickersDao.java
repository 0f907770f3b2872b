/*
 * Maps StickerEntity objects to rows of the STICKERS table for greenDAO. Properties gives each
 * field an ordinal and a column, and createTable lays the columns out in that order. bindValues
 * and readEntity rely on it: a field's bind index is its ordinal plus one, and its cursor offset
 * is the row offset plus the ordinal. A null field is stored as NULL and read back as null, and an
 * insert writes the new row id into the entity.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table STICKERS.
 */
public class StickersDao extends AbstractDao<StickerEntity, Long> {

    public static final String TABLENAME = "STICKERS";

    /**
     * Properties of entity StickerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Filename = new Property(1, String.class, "filename", false, "FILENAME");
        public final static Property Is_deleted = new Property(2, Integer.class, "is_deleted", false, "IS_DELETED");
        public final static Property Created = new Property(3, Long.class, "created", false, "CREATED");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Organization_id = new Property(5, Integer.class, "organization_id", false, "ORGANIZATION_ID");
        public final static Property UsedTimes = new Property(6, Integer.class, "usedTimes", false, "USED_TIMES");
    }

    public StickersDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which passes a config with the session's identity scope already set up.
     */
    public StickersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS 'STICKERS'. The
        // column order must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "'STICKERS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FILENAME' TEXT," + // 1: filename
                "'IS_DELETED' INTEGER," + // 2: is_deleted
                "'CREATED' INTEGER," + // 3: created
                "'URL' TEXT," + // 4: url
                "'ORGANIZATION_ID' INTEGER," + // 5: organization_id
                "'USED_TIMES' INTEGER);"); // 6: usedTimes
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STICKERS'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StickerEntity entity) {
        // A compiled statement can be reused, and a null field is skipped below. Clearing first
        // makes such a field NULL rather than the last entity's value.
        stmt.clearBindings();
        bindLong(stmt, 1, entity.getId());
        if (entity.getFilename() != null) {
            stmt.bindString(2, entity.getFilename());
        }
        bindLong(stmt, 3, entity.getIs_deleted());
        bindLong(stmt, 4, entity.getCreated());
        if (entity.getUrl() != null) {
            stmt.bindString(5, entity.getUrl());
        }
        bindLong(stmt, 6, entity.getOrganization_id());
        bindLong(stmt, 7, entity.getUsedTimes());
    }

    /**
     * Takes a Number so the Integer and Long fields share one path; for example Integer 3 binds as
     * 3L.
     */
    private static void bindLong(SQLiteStatement stmt, int index, Number value) {
        if (value != null) {
            stmt.bindLong(index, value.longValue());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected StickerEntity readEntity(Cursor cursor, int offset) {
        StickerEntity entity = new StickerEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, StickerEntity entity, int offset) {
        // Offsets count from the given offset, so a join can place this entity's columns anywhere
        // in the row.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFilename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_deleted(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCreated(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrganization_id(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUsedTimes(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(StickerEntity entity, long rowId) {
        // Writes the key back so the caller's object carries its new id; for example rowId 17 sets
        // id 17.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(StickerEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
