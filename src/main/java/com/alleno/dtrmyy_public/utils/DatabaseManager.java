/*
 * Holds one process-wide greenDAO session over the "zdyy_db" database, opened for writing through
 * DbUpgradeHelper. init builds the helper and the session, and getDaoSession calls init itself
 * when no session exists yet.
 */
package com.alleno.dtrmyy_public.utils;

import android.content.Context;

import com.alleno.dtrmyy_public.CustomApplication;
import com.alleno.dtrmyy_public.greendao.DaoMaster;
import com.alleno.dtrmyy_public.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 *   本地数据库管理类
 */

public class DatabaseManager {
    private DbUpgradeHelper helper;
    private Context context;
    /**
     * Static, so all callers share one session; each init call replaces it with a new helper and
     * session.
     */
    private static DaoSession daoSession;

    private DatabaseManager() {
    }

    public static final DatabaseManager getInstance() {
        return DatabaseManager.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so creation is lazy and made
     * thread-safe by class initialization.
     */
    private static class SingletonHolder {
        private static final DatabaseManager INSTANCE = new DatabaseManager();
    }

    public void init(Context context) {
        // A null context falls back to the application context. This also covers getDaoSession
        // being called before any init.
        if (context == null) {
            this.context = CustomApplication.getAppContext();
        } else {
            this.context = context;
        }
        helper = new DbUpgradeHelper(this.context, "zdyy_db");

        Database db = helper.getWritableDb();

        daoSession = new DaoMaster(db).createSession();
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            init(context);
        }
        return daoSession;
    }

}
