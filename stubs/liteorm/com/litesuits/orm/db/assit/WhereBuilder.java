// Stand-in for LiteOrm (com.litesuits.orm): a WHERE clause with "?" placeholders and its values,
// for LiteOrm.delete(WhereBuilder).
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {

    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    public WhereBuilder(Class<?> tableClass, String where, Object[] whereArgs) {
        this.tableClass = tableClass;
        if (where != null) {
            this.where.append(where);
        }
        if (whereArgs != null) {
            args.addAll(Arrays.asList(whereArgs));
        }
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass, null, null);
    }

    /**
     * Adds "column = value" ("column IS NULL" for a null value), joined to what is already there
     * with AND.
     */
    public WhereBuilder andEquals(String column, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        if (value == null) {
            where.append(column).append(" IS NULL");
        } else {
            where.append(column).append(" = ?");
            args.add(value);
        }
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where.toString();
    }

    public Object[] getArgs() {
        return args.toArray();
    }
}
