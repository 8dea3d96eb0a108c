package com.alleno.dtrmyy_public.utils;

import android.content.Context;

import com.alleno.dtrmyy_public.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 本地数据库升级
 */
public class DbUpgradeHelper extends DaoMaster.OpenHelper {

    private boolean upgraded;

    public DbUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The parent upgrade runs first and keeps the stored tables. upgraded is true only when the
        // version actually changed.
        super.onUpgrade(db, oldVersion, newVersion);
        upgraded = oldVersion != newVersion;
    }
}
