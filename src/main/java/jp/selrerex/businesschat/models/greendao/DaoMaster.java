/*
 * Creates and drops the SQLite tables for nine DAO classes and hands out sessions bound to one
 * database. SCHEMA_VERSION is passed to SQLiteOpenHelper, which calls onCreate for a new database
 * and onUpgrade when the stored version is lower. DevOpenHelper answers an upgrade by dropping
 * every table and building it again, so stored rows are lost. The constructor registers each DAO
 * class into daoConfigMap, which every DaoSession from newSession receives.
 */
package jp.selrerex.businesschat.models.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 32): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes SQLiteOpenHelper run onUpgrade on devices holding an older
     * database, and with DevOpenHelper that empties all nine tables.
     */
    public static final int SCHEMA_VERSION = 32;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CategoryDao.createTable(db, ifNotExists);
        GroupsDao.createTable(db, ifNotExists);
        OrganizationDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        ChatDao.createTable(db, ifNotExists);
        StickersDao.createTable(db, ifNotExists);
        UserDetailsDao.createTable(db, ifNotExists);
        ChatMembersDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CategoryDao.dropTable(db, ifExists);
        GroupsDao.dropTable(db, ifExists);
        OrganizationDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        ChatDao.dropTable(db, ifExists);
        StickersDao.dropTable(db, ifExists);
        UserDetailsDao.dropTable(db, ifExists);
        ChatMembersDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade unimplemented, so a concrete subclass must decide how existing data moves
     * between schema versions.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is passed since onCreate runs either on a fresh database or right after
            // DevOpenHelper has dropped every table, so no table should exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // True is used so that a table absent from the older schema does not make the drop
            // fail before onCreate rebuilds the full set.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(GroupsDao.class);
        registerDaoClass(OrganizationDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(ChatDao.class);
        registerDaoClass(StickersDao.class);
        registerDaoClass(UserDetailsDao.class);
        registerDaoClass(ChatMembersDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a session-scoped identity cache, so an entity loaded twice through one
        // session comes back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
