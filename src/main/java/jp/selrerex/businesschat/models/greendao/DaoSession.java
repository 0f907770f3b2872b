/*
 * Opens a greenDAO session over the database that holds one DAO, for StickerEntity, which callers
 * reach through getStickersDao.
 */
package jp.selrerex.businesschat.models.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * A session of the chat module's database: the DAOs of the entities that the module stores.
 */
public class DaoSession extends AbstractDaoSession {

    private final StickersDao stickersDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that the identity scope set up next belongs to this session and the config in
        // the map stays as it was. The map must hold a StickersDao entry, or get returns null and
        // clone throws.
        DaoConfig stickersDaoConfig = daoConfigMap.get(StickersDao.class).clone();
        stickersDaoConfig.initIdentityScope(type);
        stickersDao = new StickersDao(stickersDaoConfig, this);
        // Lets the session's generic insert, load and delete send StickerEntity objects to this
        // DAO.
        registerDao(StickerEntity.class, stickersDao);
    }

    public StickersDao getStickersDao() {
        return stickersDao;
    }
}
