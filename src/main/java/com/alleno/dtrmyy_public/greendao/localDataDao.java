/*
 * Maps localData objects to the LOCAL_DATA table, whose string KEY column is the primary key and
 * whose VALUE is the only other column. Static helpers create and drop the table. The remaining
 * methods are the hooks greenDAO calls to bind fields into insert or update statements and to read
 * rows back from a cursor, and each delegates to a matching helper.
 */
package com.alleno.dtrmyy_public.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.dtrmyy_public.module.js_sdk.model.localData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class localDataDao extends AbstractDao<localData, String> {
    public static final String TABLENAME = "LOCAL_DATA";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order read from cursors and, plus one, the bind
         * indexes.
         */
        public static final Property key = new Property(0, String.class, "key", true, "KEY");
        public static final Property value = new Property(1, String.class, "value", false, "VALUE");
    }

    public localDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LOCAL_DATA\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," +
                "\"VALUE\" TEXT);";
        db.execSQL(sql);
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_DATA\"");
    }

    protected final void bindDatabaseEntity(DatabaseStatement statement, localData entity) {
        // Bindings are cleared first because greenDAO reuses statements; a null field then binds
        // as NULL instead of the previous row's value.
        statement.clearBindings();
        String key = entity.getKey();
        // A null key leaves index 1 as NULL, which the NOT NULL primary key rejects on insert.
        if (key != null)
            statement.bindString(1, key);
        String value = entity.getValue();
        if (value != null)
            statement.bindString(2, value);
    }

    protected final void bindEntity(SQLiteStatement statement, localData entity) {
        statement.clearBindings();
        String key = entity.getKey();
        if (key != null)
            statement.bindString(1, key);
        String value = entity.getValue();
        if (value != null)
            statement.bindString(2, value);
    }

    /**
     * The key is supplied by the caller, so the SQLite rowId is ignored and the entity's own key
     * is returned.
     */
    protected final String keyAfterInsert(localData entity, long rowId) {
        return entity.getKey();
    }

    public String getKeyOf(localData entity) {
        return entity != null ? entity.getKey() : null;
    }

    /**
     * Unlike getKeyOf, this needs a non-null entity.
     */
    public boolean isKeySet(localData entity) {
        return entity.getKey() != null;
    }

    public void readEntityFields(Cursor cursor, localData entity, int offset) {
        // Columns sit at offset and offset+1; with offset 3, the key comes from column 3 and the
        // value from column 4.
        int i = offset + 0;
        entity.setKey(cursor.isNull(i) ? null : cursor.getString(i));
        int j = offset + 1;
        entity.setValue(cursor.isNull(j) ? null : cursor.getString(j));
    }

    public localData createEntity(Cursor cursor, int offset) {
        int i = offset + 0;
        String key = cursor.isNull(i) ? null : cursor.getString(i);
        int j = offset + 1;
        String value = cursor.isNull(j) ? null : cursor.getString(j);
        return new localData(key, value);
    }

    /**
     * Reads only the key column at the given offset, treating SQL NULL as a null key.
     */
    public String readStringKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, localData o) {
        bindEntity(statement, o);
    }

    @Override
    protected void bindValues(DatabaseStatement statement, localData o) {
        bindDatabaseEntity(statement, o);
    }

    @Override
    public String getKey(localData o) {
        return getKeyOf(o);
    }

    @Override
    public boolean hasKey(localData o) {
        return isKeySet(o);
    }

    /**
     * Entities are mutable here: readEntityFields fills an existing localData through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public localData readEntity(Cursor cursor, int offset) {
        return createEntity(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, localData o, int offset) {
        readEntityFields(cursor, o, offset);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return readStringKey(cursor, offset);
    }

    @Override
    protected String updateKeyAfterInsert(localData o, long rowId) {
        return keyAfterInsert(o, rowId);
    }
}
