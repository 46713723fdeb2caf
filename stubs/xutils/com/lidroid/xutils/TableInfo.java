// Stand-in for xUtils 2 (com.lidroid.xutils), internal part of DbUtils: how an entity class maps
// onto an SQLite table, read from its fields and the xUtils annotations (@Table, @Id, @Foreign,
// @Transient). Without @Id, a field named "id" or "_id" is the key; an int or long key is
// numbered by the database.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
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
        return "\"" + identifier + "\"";
    }

    static String sqlType(Class<?> t) {
        if (t == boolean.class || t == Boolean.class || t == byte.class || t == Byte.class
                || t == short.class || t == Short.class || t == int.class || t == Integer.class
                || t == long.class || t == Long.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class || t.isEnum()) {
            return "TEXT";
        }
        return "BLOB";
    }

    /** A value as it goes into a "?" of a where clause. */
    static String toArg(Object v) {
        if (v instanceof Boolean) {
            return ((Boolean) v) ? "1" : "0";
        }
        if (v instanceof Date) {
            return String.valueOf(((Date) v).getTime());
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        return String.valueOf(v);
    }

    static void put(ContentValues values, String column, Object v) {
        // quoted, as the platform puts the names into its SQL as they are
        column = quote(column);
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Byte || v instanceof Short || v instanceof Integer || v instanceof Long) {
            values.put(column, ((Number) v).longValue());
        } else if (v instanceof Float || v instanceof Double) {
            values.put(column, ((Number) v).doubleValue());
        } else if (v instanceof String || v instanceof Character) {
            values.put(column, v.toString());
        } else if (v instanceof Date) {
            values.put(column, ((Date) v).getTime());
        } else if (v instanceof Enum) {
            values.put(column, ((Enum<?>) v).name());
        } else if (v instanceof byte[]) {
            values.put(column, (byte[]) v);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(v);
                out.close();
                values.put(column, bytes.toByteArray());
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException("cannot store " + v.getClass().getName(), e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return null;
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getLong(i) != 0;
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return (short) c.getLong(i);
        }
        if (t == int.class || t == Integer.class) {
            return (int) c.getLong(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == float.class || t == Float.class) {
            return (float) c.getDouble(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (t == Date.class) {
            return new Date(c.getLong(i));
        }
        if (t.isEnum()) {
            return Enum.valueOf((Class) t, c.getString(i));
        }
        if (t == byte[].class) {
            return c.getBlob(i);
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(i)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read a stored object", e);
        }
    }

    /**
     * Makes an empty entity: with the no-argument constructor when there is one, else with the
     * constructor of fewest parameters given zeros, false and nulls.
     */
    static Object newInstance(Class<?> type) {
        Constructor<?> best = null;
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                best = c;
            }
        }
        if (best == null) {
            throw new IllegalStateException("no constructor in " + type.getName());
        }
        Class<?>[] params = best.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            if (p == boolean.class) {
                args[i] = false;
            } else if (p == char.class) {
                args[i] = '\0';
            } else if (p == float.class) {
                args[i] = 0f;
            } else if (p == double.class) {
                args[i] = 0d;
            } else if (p == long.class) {
                args[i] = 0L;
            } else if (p == int.class) {
                args[i] = 0;
            } else if (p == short.class) {
                args[i] = (short) 0;
            } else if (p == byte.class) {
                args[i] = (byte) 0;
            }
        }
        try {
            best.setAccessible(true);
            return best.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("cannot make a " + type.getName(), e);
        }
    }
}
