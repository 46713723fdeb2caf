// Stand-in for LiteOrm (com.litesuits.orm): an ORM over android.database.sqlite. Each entity
// class gets a table (created on first use) from its fields and annotations; save replaces the
// row with the same key, and an auto-increment key is written back into the entity. The
// cascade() view also saves, loads and deletes the entities held in @Mapping fields, linked
// through a relation table per field.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final SQLiteDatabase db;
    private final Map<Class<?>, EntityTable> tables;
    private final boolean cascade;
    private LiteOrm otherView;

    private LiteOrm(SQLiteDatabase db, Map<Class<?>, EntityTable> tables, boolean cascade) {
        this.db = db;
        this.tables = tables;
        this.cascade = cascade;
    }

    /** Opens (or creates) the database file of that name in the app's database folder. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        return new LiteOrm(db, new HashMap<Class<?>, EntityTable>(), false);
    }

    /** The same database, with related (@Mapping) entities handled along with their owners. */
    public synchronized LiteOrm cascade() {
        if (cascade) {
            return this;
        }
        if (otherView == null) {
            otherView = new LiteOrm(db, tables, true);
            otherView.otherView = this;
        }
        return otherView;
    }

    /** Inserts the entity, or replaces the row with its key. Returns the row id, -1 on failure. */
    public long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        try {
            return saveEntity(entity);
        } catch (SQLException e) {
            Log.e(TAG, "save " + entity.getClass().getName(), e);
            return -1;
        }
    }

    /** Saves each entity in one transaction. Returns how many were saved, -1 on failure. */
    public int save(Collection<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        db.beginTransaction();
        try {
            int n = 0;
            for (Object entity : entities) {
                if (entity != null) {
                    saveEntity(entity);
                    n++;
                }
            }
            db.setTransactionSuccessful();
            return n;
        } catch (SQLException e) {
            Log.e(TAG, "save collection", e);
            return -1;
        } finally {
            db.endTransaction();
        }
    }

    /** Writes the entity's columns over the row with its key. Returns the rows changed. */
    public int update(Object entity) {
        if (entity == null) {
            return 0;
        }
        EntityTable t = table(entity.getClass());
        if (!t.hasKey(entity)) {
            return 0;
        }
        try {
            int n = db.update(EntityTable.quote(t.name), t.toValues(entity, false),
                    EntityTable.quote(t.key.column) + " = ?", new String[]{EntityTable.toArg(t.keyValue(entity))});
            if (cascade) {
                saveMappings(t, entity);
            }
            return n;
        } catch (SQLException e) {
            Log.e(TAG, "update " + entity.getClass().getName(), e);
            return -1;
        }
    }

    /** Deletes the row with the entity's key. Returns the rows deleted. */
    public int delete(Object entity) {
        if (entity == null) {
            return 0;
        }
        EntityTable t = table(entity.getClass());
        if (!t.hasKey(entity)) {
            return 0;
        }
        try {
            return deleteByKey(t, t.keyValue(entity));
        } catch (SQLException e) {
            Log.e(TAG, "delete " + entity.getClass().getName(), e);
            return -1;
        }
    }

    public int delete(Collection<?> entities) {
        if (entities == null) {
            return 0;
        }
        int n = 0;
        for (Object entity : entities) {
            int d = delete(entity);
            if (d > 0) {
                n += d;
            }
        }
        return n;
    }

    /** Deletes the rows that match the where clause. Returns the rows deleted. */
    public int delete(WhereBuilder where) {
        EntityTable t = table(where.getTableClass());
        String clause = where.getWhere();
        String[] args = EntityTable.toArgs(where.getArgs());
        if (clause.length() == 0) {
            clause = null;
            args = null;
        }
        try {
            if (cascade) {
                deleteMappedOf(t, clause, args);
            }
            return db.delete(EntityTable.quote(t.name), clause, args);
        } catch (SQLException e) {
            Log.e(TAG, "delete where " + clause, e);
            return -1;
        }
    }

    /** Deletes every row of the class's table. Returns the rows deleted. */
    public int delete(Class<?> type) {
        EntityTable t = table(type);
        try {
            if (cascade) {
                deleteMappedOf(t, null, null);
            }
            return db.delete(EntityTable.quote(t.name), "1", null);
        } catch (SQLException e) {
            Log.e(TAG, "delete all " + type.getName(), e);
            return -1;
        }
    }

    /** The rows that match the builder, as entities (with their related ones under cascade). */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        // Only the builder's where clause, its arguments and its order are applied here; LiteOrm's
        // query also honours the columns, distinct, group by, having and limit set on the builder.
        EntityTable t = table(qb.getQueryClass());
        String where = qb.getWhere();
        String[] args = EntityTable.toArgs(qb.getArgs());
        String order = qb.getOrderBy();
        return (ArrayList<T>) select(t, where.length() == 0 ? null : where, args.length == 0 ? null : args,
                order.length() == 0 ? null : order);
    }

    // ------------------------------------------------------------------------------------------

    private EntityTable table(Class<?> type) {
        EntityTable t;
        synchronized (tables) {
            t = tables.get(type);
            if (t == null) {
                t = new EntityTable(type);
                tables.put(type, t);
            }
        }
        t.ensureCreated(db);
        return t;
    }

    private long saveEntity(Object entity) {
        EntityTable t = table(entity.getClass());
        boolean withKey = t.hasKey(entity);
        ContentValues values = t.toValues(entity, withKey);
        long rowId = db.insertWithOnConflict(EntityTable.quote(t.name), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            throw new SQLException("insert into " + t.name + " failed");
        }
        if (!withKey) {
            t.setGeneratedKey(entity, rowId);
        }
        if (cascade) {
            saveMappings(t, entity);
        }
        return rowId;
    }

    private List<Object> select(EntityTable t, String where, String[] args, String order) {
        ArrayList<Object> list = new ArrayList<Object>();
        Cursor c = db.query(EntityTable.quote(t.name), null, where, args, null, null, order);
        try {
            while (c.moveToNext()) {
                list.add(t.fromCursor(c));
            }
        } finally {
            c.close();
        }
        if (cascade && !t.mappings.isEmpty()) {
            for (Object entity : list) {
                loadMappings(t, entity);
            }
        }
        return list;
    }

    private int deleteByKey(EntityTable t, Object key) {
        String[] args = new String[]{EntityTable.toArg(key)};
        String where = EntityTable.quote(t.key.column) + " = ?";
        if (cascade) {
            deleteMappedOf(t, where, args);
        }
        return db.delete(EntityTable.quote(t.name), where, args);
    }

    // Relation tables: one per @Mapping field, rows (parentKey, childKey).

    private String relationTable(EntityTable t, Field f) {
        String name = EntityTable.quote(t.name + "_" + f.getName() + "_mapping");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (parentKey TEXT, childKey TEXT)");
        return name;
    }

    private void saveMappings(EntityTable t, Object entity) {
        if (t.mappings.isEmpty() || t.key == null) {
            return;
        }
        String parentKey = EntityTable.toArg(t.keyValue(entity));
        for (Field f : t.mappings) {
            String rel = relationTable(t, f);
            db.delete(rel, "parentKey = ?", new String[]{parentKey});
            Object child;
            try {
                child = f.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (child == null) {
                continue;
            }
            saveEntity(child);
            EntityTable ct = table(child.getClass());
            ContentValues link = new ContentValues();
            link.put("parentKey", parentKey);
            link.put("childKey", EntityTable.toArg(ct.keyValue(child)));
            db.insert(rel, null, link);
        }
    }

    private void loadMappings(EntityTable t, Object entity) {
        String parentKey = EntityTable.toArg(t.keyValue(entity));
        for (Field f : t.mappings) {
            String childKey = null;
            Cursor c = db.query(relationTable(t, f), new String[]{"childKey"}, "parentKey = ?", new String[]{parentKey},
                    null, null, null);
            try {
                if (c.moveToFirst()) {
                    childKey = c.getString(0);
                }
            } finally {
                c.close();
            }
            if (childKey == null) {
                continue;
            }
            EntityTable ct = table(f.getType());
            List<Object> children = select(ct, EntityTable.quote(ct.key.column) + " = ?", new String[]{childKey}, null);
            try {
                f.set(entity, children.isEmpty() ? null : children.get(0));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Deletes the related entities (and their links) of the rows that match the where clause. */
    private void deleteMappedOf(EntityTable t, String where, String[] args) {
        if (t.mappings.isEmpty() || t.key == null) {
            return;
        }
        List<String> parentKeys = new ArrayList<String>();
        Cursor c = db.query(EntityTable.quote(t.name), new String[]{EntityTable.quote(t.key.column)}, where, args,
                null, null, null);
        try {
            while (c.moveToNext()) {
                parentKeys.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        for (Field f : t.mappings) {
            String rel = relationTable(t, f);
            EntityTable ct = table(f.getType());
            for (String parentKey : parentKeys) {
                Cursor links = db.query(rel, new String[]{"childKey"}, "parentKey = ?", new String[]{parentKey},
                        null, null, null);
                try {
                    while (links.moveToNext()) {
                        deleteByKey(ct, links.getString(0));
                    }
                } finally {
                    links.close();
                }
                db.delete(rel, "parentKey = ?", new String[]{parentKey});
            }
        }
    }
}
