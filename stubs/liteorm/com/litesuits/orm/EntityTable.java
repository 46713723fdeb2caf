// Stand-in for LiteOrm (com.litesuits.orm), internal part: how an entity class maps onto an
// SQLite table (its columns, key and @Mapping fields), read from the class's fields and the
// LiteOrm annotations on them.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntityTable {

    static final class Property {
        final Field field;
        final String column;
        final String sqlType;
        final boolean notNull;

        Property(Field field, String column, boolean notNull) {
            this.field = field;
            this.column = column;
            this.sqlType = sqlType(field.getType());
            this.notNull = notNull;
        }
    }

    final Class<?> type;
    final String name;
    final List<Property> columns = new ArrayList<Property>();
    final List<Field> mappings = new ArrayList<Field>();
    Property key;
    AssignType keyType;
    private boolean created;

    EntityTable(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.name = table != null ? table.value() : type.getName().replace('.', '_').replace('$', '_');
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod)
                        || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                if (f.isAnnotationPresent(Mapping.class)) {
                    mappings.add(f);
                    continue;
                }
                Column col = f.getAnnotation(Column.class);
                Property p = new Property(f, col != null ? col.value() : f.getName(), f.isAnnotationPresent(NotNull.class));
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null && key == null) {
                    key = p;
                    keyType = pk.value();
                }
                columns.add(p);
            }
        }
    }

    /** Creates the table when it is missing, and adds the columns an older table lacks. */
    synchronized void ensureCreated(SQLiteDatabase db) {
        if (created) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columnDefinition(columns.get(i)));
        }
        sql.append(")");
        db.execSQL(sql.toString());

        Set<String> present = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null);
        try {
            while (c.moveToNext()) {
                present.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            c.close();
        }
        for (Property p : columns) {
            if (!present.contains(p.column)) {
                db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(p.column) + " " + p.sqlType);
            }
        }
        created = true;
    }

    private String columnDefinition(Property p) {
        StringBuilder d = new StringBuilder(quote(p.column)).append(' ');
        if (p == key && keyType == AssignType.AUTO_INCREMENT) {
            return d.append("INTEGER PRIMARY KEY AUTOINCREMENT").toString();
        }
        d.append(p.sqlType);
        if (p == key) {
            d.append(" PRIMARY KEY");
        }
        if (p.notNull) {
            d.append(" NOT NULL");
        }
        return d.toString();
    }

    /** True when the entity already carries its key (an auto key of 0 counts as none). */
    boolean hasKey(Object entity) {
        if (key == null) {
            return false;
        }
        Object v = get(key, entity);
        if (v == null) {
            return false;
        }
        return keyType != AssignType.AUTO_INCREMENT || ((Number) v).longValue() != 0;
    }

    Object keyValue(Object entity) {
        return get(key, entity);
    }

    void setGeneratedKey(Object entity, long rowId) {
        if (key == null || keyType != AssignType.AUTO_INCREMENT) {
            return;
        }
        try {
            Class<?> t = key.field.getType();
            if (t == int.class || t == Integer.class) {
                key.field.set(entity, (int) rowId);
            } else if (t == long.class || t == Long.class) {
                key.field.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    ContentValues toValues(Object entity, boolean withKey) {
        ContentValues values = new ContentValues();
        for (Property p : columns) {
            if (p == key && !withKey) {
                continue;
            }
            // quoted, as the platform puts the names into its SQL as they are ("end" is a keyword)
            put(values, quote(p.column), get(p, entity));
        }
        return values;
    }

    Object fromCursor(Cursor c) {
        Object entity = newInstance(type);
        for (Property p : columns) {
            int i = c.getColumnIndex(p.column);
            if (i < 0) {
                continue;
            }
            try {
                Object v = read(c, i, p.field.getType());
                if (v != null || !p.field.getType().isPrimitive()) {
                    p.field.set(entity, v);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }

    static Object get(Property p, Object entity) {
        try {
            return p.field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    public static String sqlType(Class<?> t) {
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
    public static String toArg(Object v) {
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

    static String[] toArgs(Object[] args) {
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = toArg(args[i]);
        }
        return out;
    }

    public static void put(ContentValues values, String column, Object v) {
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
            values.put(column, serialize(v));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object read(Cursor c, int i, Class<?> t) {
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
        return deserialize(c.getBlob(i));
    }

    private static byte[] serialize(Object v) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(v);
            out.close();
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("cannot store " + v.getClass().getName(), e);
        }
    }

    private static Object deserialize(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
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
     * constructor of fewest parameters given zeros, false and nulls (the stored columns are
     * written over afterwards).
     */
    public static Object newInstance(Class<?> type) {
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
            args[i] = defaultValue(params[i]);
        }
        try {
            best.setAccessible(true);
            return best.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("cannot make a " + type.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive()) {
            return null;
        }
        if (t == boolean.class) {
            return false;
        }
        if (t == char.class) {
            return '\0';
        }
        if (t == float.class) {
            return 0f;
        }
        if (t == double.class) {
            return 0d;
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == int.class) {
            return 0;
        }
        if (t == short.class) {
            return (short) 0;
        }
        return (byte) 0;
    }
}
