/*
 * Checks that DbUpgradeHelper's onUpgrade from version 1 to 2 keeps stored rows. It inserts a
 * localData row keyed "hospital" with value "1" into zdyy_db, upgrades the same Database in place,
 * and reads the row back through a new DaoMaster session.
 */
package com.alleno.dtrmyy_public.utils;

import static org.junit.Assert.assertEquals;

import com.alleno.dtrmyy_public.greendao.DaoMaster;
import com.alleno.dtrmyy_public.module.js_sdk.model.localData;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbUpgradeHelperTest {

    @Test
    public void anUpgradeKeepsTheStoredData() {
        DbUpgradeHelper helper = new DbUpgradeHelper(RuntimeEnvironment.getApplication(), "zdyy_db");
        Database db = helper.getWritableDb();
        new DaoMaster(db).createSession().getLocalDataDao().insert(new localData("hospital", "1"));

        // Called directly on the open database instead of through a version change, so only the
        // upgrade logic runs.
        helper.onUpgrade(db, 1, 2);

        assertEquals("1", new DaoMaster(db).createSession().getLocalDataDao().load("hospital").getValue());
    }
}
