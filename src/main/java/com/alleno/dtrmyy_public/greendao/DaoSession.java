/*
 * Holds one session over the database with its own copy of the localDataDao config, so this
 * session's identity scope stays separate from other sessions.
 */
package com.alleno.dtrmyy_public.greendao;

import com.alleno.dtrmyy_public.module.js_sdk.model.localData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig localDataDaoConfig;
    private final localDataDao localDataDao;
    public DaoSession(Database db, IdentityScopeType pIdentityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        this.localDataDaoConfig = (daoConfigMap.get(localDataDao.class)).clone();
        this.localDataDaoConfig.initIdentityScope(pIdentityScopeType);
        this.localDataDao = new localDataDao(this.localDataDaoConfig, this);
        // Mapping the entity class to its DAO lets the session's generic insert, update and load
        // calls route localData objects to it.
        registerDao(localData.class, this.localDataDao);
    }

    public localDataDao getLocalDataDao() {
        return this.localDataDao;
    }
}
