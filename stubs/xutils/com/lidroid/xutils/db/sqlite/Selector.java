// Stand-in for xUtils 2 (com.lidroid.xutils): a SELECT over one entity class with conditions
// "column op value" joined by AND, for DbUtils.findAll/findFirst.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** Starts the conditions with "column op value" (op as in SQL: "=", "<>", ">", ...). */
    public Selector where(String column, String op, Object value) {
        where.setLength(0);
        args.clear();
        appendCondition(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        appendCondition(column, op, value);
        return this;
    }

    private void appendCondition(String column, String op, Object value) {
        where.append('"').append(column).append('"');
        String o = op.trim();
        if (value == null && ("=".equals(o) || "<>".equals(o) || "!=".equals(o))) {
            // SQL compares with NULL through IS / IS NOT
            where.append("=".equals(o) ? " IS NULL" : " IS NOT NULL");
        } else {
            where.append(' ').append(op).append(" ?");
            args.add(value);
        }
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getWhere() {
        return where.toString();
    }

    public Object[] getArgs() {
        return args.toArray();
    }
}
