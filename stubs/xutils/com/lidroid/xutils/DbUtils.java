// Stand-in for xUtils 2 (com.lidroid.xutils): DbUtils, an ORM over android.database.sqlite.
// A table is made on the first save of its class; finding in a table that does not exist yet
// gives null. A @Foreign entity is saved along with its owner and loaded back with it. When the
// stored schema version differs from the one asked for, the upgrade listener runs.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        // This makes a new instance and database handle on every call, while xUtils keeps one
        // DbUtils per database name and returns it again.
        DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // a new file has version 0 and needs no upgrade
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    /** With true, calls that write several rows do it in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    // ---- saving

    /** Inserts the entity, or replaces the row with its key. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            write(entity, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        writeAll(entities, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Inserts the entity; a row with the same key makes it fail. */
    public void save(Object entity) throws DbException {
        try {
            write(entity, SQLiteDatabase.CONFLICT_ABORT);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        writeAll(entities, SQLiteDatabase.CONFLICT_ABORT);
    }

    /**
     * Inserts the entity and gives it the key the database chose. False when a row with its key
     * is already there (nothing is written then).
     */
    public boolean saveBindingId(Object entity) throws DbException {
        try {
            return write(entity, SQLiteDatabase.CONFLICT_IGNORE) != -1;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    // ---- deleting

    public void delete(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        TableInfo t = table(entity.getClass());
        if (t.id == null) {
            throw new DbException("no id column in " + t.name);
        }
        deleteById(entity.getClass(), t.idValue(entity));
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo t = table(entityType);
        if (t.id == null) {
            throw new DbException("no id column in " + t.name);
        }
        if (idValue == null || !tableIsExist(entityType)) {
            return;
        }
        try {
            database.delete(TableInfo.quote(t.name), TableInfo.quote(t.id.column) + " = ?",
                    new String[]{TableInfo.toArg(idValue)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        try {
            database.delete(TableInfo.quote(table(entityType).name), "1", null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        begin();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            success();
        } finally {
            end();
        }
    }

    // ---- finding

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo t = table(entityType);
        if (t.id == null) {
            throw new DbException("no id column in " + t.name);
        }
        if (idValue == null || !tableIsExist(entityType)) {
            return null;
        }
        List<T> found = select(t, TableInfo.quote(t.id.column) + " = ?", new String[]{TableInfo.toArg(idValue)}, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first matching entity, or null (also when the table does not exist). */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> found = find(selector, "1");
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    /** The matching entities; null when the table does not exist. */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return find(selector, null);
    }

    // ---- tables

    public void dropTable(Class<?> entityType) throws DbException {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + TableInfo.quote(table(entityType).name));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor c = null;
        try {
            c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table(entityType).name});
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    // ------------------------------------------------------------------------------------------

    private TableInfo table(Class<?> type) {
        synchronized (tables) {
            TableInfo t = tables.get(type);
            if (t == null) {
                t = new TableInfo(type);
                tables.put(type, t);
            }
            return t;
        }
    }

    /**
     * Writes one entity with the given conflict rule. Returns the row id, or -1 when
     * CONFLICT_IGNORE left an existing row alone.
     */
    private long write(Object entity, int conflict) {
        if (entity == null) {
            return -1;
        }
        TableInfo t = table(entity.getClass());
        database.execSQL(t.createStatement());
        boolean hasId = t.hasId(entity);
        ContentValues values = new ContentValues();
        for (TableInfo.Property p : t.columns) {
            if (p == t.id && !hasId) {
                continue;
            }
            Object v = TableInfo.get(p.field, entity);
            if (p.foreignColumn != null) {
                v = foreignValue(p, v);
            }
            TableInfo.put(values, p.column, v);
        }
        long rowId = database.insertWithOnConflict(TableInfo.quote(t.name), null, values, conflict);
        if (rowId == -1 && conflict == SQLiteDatabase.CONFLICT_IGNORE) {
            return -1;
        }
        if (rowId == -1) {
            throw new SQLException("insert into " + t.name + " failed");
        }
        if (!hasId) {
            t.setId(entity, rowId);
        }
        return rowId;
    }

    /** Saves the referenced entity and gives the value of its column that the owner stores. */
    private Object foreignValue(TableInfo.Property p, Object child) {
        if (child == null) {
            return null;
        }
        write(child, SQLiteDatabase.CONFLICT_REPLACE);
        TableInfo.Property target = table(child.getClass()).column(p.foreignColumn);
        return target == null ? null : TableInfo.get(target.field, child);
    }

    private void writeAll(List<?> entities, int conflict) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        begin();
        try {
            for (Object entity : entities) {
                write(entity, conflict);
            }
            success();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    private <T> List<T> find(Selector selector, String limit) throws DbException {
        if (!tableIsExist(selector.getEntityType())) {
            return null;
        }
        Object[] args = selector.getArgs();
        String[] stringArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            stringArgs[i] = TableInfo.toArg(args[i]);
        }
        String where = selector.getWhere();
        return select(table(selector.getEntityType()), where.length() == 0 ? null : where,
                stringArgs.length == 0 ? null : stringArgs, limit);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> select(TableInfo t, String where, String[] args, String limit) throws DbException {
        List<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            c = database.query(TableInfo.quote(t.name), null, where, args, null, null, null, limit);
            while (c.moveToNext()) {
                Object entity = TableInfo.newInstance(t.type);
                for (TableInfo.Property p : t.columns) {
                    int i = c.getColumnIndex(p.column);
                    if (i < 0) {
                        continue;
                    }
                    Object v;
                    if (p.foreignColumn != null) {
                        v = c.isNull(i) ? null : findForeign(p, c.getString(i));
                    } else {
                        v = TableInfo.read(c, i, p.field.getType());
                    }
                    if (v != null || !p.field.getType().isPrimitive()) {
                        TableInfo.set(p.field, entity, v);
                    }
                }
                list.add((T) entity);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    private Object findForeign(TableInfo.Property p, String value) throws DbException {
        Class<?> childType = p.field.getType();
        if (!tableIsExist(childType)) {
            return null;
        }
        List<Object> found = select(table(childType), TableInfo.quote(p.foreignColumn) + " = ?", new String[]{value}, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    private void begin() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void success() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }
}
