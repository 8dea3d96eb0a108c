/*
 * Entry point to a greenDAO schema at version 1 that holds a single table managed by localDataDao.
 * The constructor registers that DAO's config, and sessions are built from the shared database and
 * config map. The nested open helpers create the table on a new database or drop and recreate it
 * on upgrade.
 */
package com.alleno.dtrmyy_public.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * ifNotExists adds IF NOT EXISTS, so true leaves an existing table untouched instead of
     * failing.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        localDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        localDataDao.dropTable(db, ifExists);
    }
  
    public DaoMaster(Database db) {
        super(db, 1);
        registerDaoClass(localDataDao.class);
    }
  
    /**
     * Defaults to a session-wide identity scope, so each session caches the entities it loads by
     * key.
     */
    public DaoSession createSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession createSession(IdentityScopeType pIdentityScopeType) {
        return new DaoSession(this.db, pIdentityScopeType, this.daoConfigMap);
    }

    /**
     * 创建表
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String pName) {
            super(context, pName, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // false is passed because onCreate runs for a database that has no tables yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    /**
     * 重建表，已有的表会被删除，这也意味着原有表中的所有数据都会丢失
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String pName) {
            super(context, pName);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in LOCAL_DATA is lost on any version upgrade.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType pIdentityScopeType) {
        return createSession(pIdentityScopeType);
    }
}
