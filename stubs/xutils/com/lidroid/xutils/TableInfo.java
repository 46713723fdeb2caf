// Stand-in for xUtils 2 (com.lidroid.xutils), internal part of DbUtils: how an entity class maps
// onto an SQLite table, read from its fields and the xUtils annotations (@Table, @Id, @Foreign,
// @Transient). Without @Id, a field named "id" or "_id" is the key; an int or long key is
// numbered by the database. Values go in and out of columns as in the LiteOrm stand-in
// (stubs/liteorm, EntityTable).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.database.Cursor;

import com.litesuits.orm.EntityTable;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

class TableInfo {

    static final class Property {
        final Field field;
        final String column;
        /** For a @Foreign field: the column of the referenced entity whose value is stored. */
        final String foreignColumn;

        Property(Field field, String column, String foreignColumn) {
            this.field = field;
            this.column = column;
            this.foreignColumn = foreignColumn;
        }
    }

    final Class<?> type;
    final String name;
    final List<Property> columns = new ArrayList<Property>();
    Property id;
    boolean autoId;

    TableInfo(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.name = table != null ? table.name() : type.getName().replace('.', '_').replace('$', '_');
        Property namedId = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod)
                        || f.isSynthetic() || f.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                f.setAccessible(true);
                Id idAnnotation = f.getAnnotation(Id.class);
                Foreign foreign = f.getAnnotation(Foreign.class);
                Property p;
                if (idAnnotation != null) {
                    p = new Property(f, idAnnotation.column(), null);
                    if (id == null) {
                        id = p;
                    }
                } else if (foreign != null) {
                    p = new Property(f, foreign.column(), foreign.foreign());
                } else {
                    // Here a plain field is always a column named after the field, whatever its
                    // type. xUtils takes the name from a @Column annotation when the field has
                    // one, and skips fields whose type it cannot convert to a column.
                    p = new Property(f, f.getName(), null);
                    if (namedId == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        namedId = p;
                    }
                }
                columns.add(p);
            }
        }
        if (id == null) {
            id = namedId;
        }
        if (id != null) {
            Class<?> t = id.field.getType();
            autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }
    }

    Property column(String name) {
        for (Property p : columns) {
            if (p.column.equals(name)) {
                return p;
            }
        }
        return null;
    }

    String createStatement() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            Property p = columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(p.column)).append(' ');
            if (p == id) {
                sql.append(autoId ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(p.field.getType()) + " PRIMARY KEY");
            } else {
                sql.append(p.foreignColumn != null ? "" : sqlType(p.field.getType()));
            }
        }
        return sql.append(")").toString();
    }

    /** True when the entity carries its key (a numbered key of 0 counts as none). */
    boolean hasId(Object entity) {
        if (id == null) {
            return false;
        }
        Object v = get(id.field, entity);
        return v != null && (!autoId || ((Number) v).longValue() != 0);
    }

    Object idValue(Object entity) {
        return get(id.field, entity);
    }

    void setId(Object entity, long rowId) {
        if (id == null || !autoId) {
            return;
        }
        try {
            Class<?> t = id.field.getType();
            id.field.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object entity, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static String quote(String identifier) {
        return EntityTable.quote(identifier);
    }

    static String sqlType(Class<?> t) {
        return EntityTable.sqlType(t);
    }

    /** A value as it goes into a "?" of a where clause. */
    static String toArg(Object v) {
        return EntityTable.toArg(v);
    }

    static void put(ContentValues values, String column, Object v) {
        // quoted, as the platform puts the names into its SQL as they are
        EntityTable.put(values, quote(column), v);
    }

    static Object read(Cursor c, int i, Class<?> t) {
        return EntityTable.read(c, i, t);
    }

    /**
     * Makes an empty entity: with the no-argument constructor when there is one, else with the
     * constructor of fewest parameters given zeros, false and nulls.
     */
    static Object newInstance(Class<?> type) {
        return EntityTable.newInstance(type);
    }
}
