// Stand-in for LiteOrm (com.litesuits.orm): a SELECT over one entity class, built from WHERE
// pieces (each with a "?" value) and ORDER BY terms, for LiteOrm.query(QueryBuilder).
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();
    private final StringBuilder orderBy = new StringBuilder();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<T>(queryClass);
    }

    /** "column = value"; a null value gives "column IS NULL". */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        if (value == null) {
            where.append(column).append(" IS NULL");
            return this;
        }
        return appendCondition(column, " = ?", value);
    }

    /** "column != value"; a null value gives "column IS NOT NULL". */
    public QueryBuilder<T> whereNoEquals(String column, Object value) {
        if (value == null) {
            where.append(column).append(" IS NOT NULL");
            return this;
        }
        return appendCondition(column, " != ?", value);
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        return appendCondition(column, " > ?", value);
    }

    /** Joins the condition before it to the one after it. */
    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column + " DESC");
    }

    /** Replaces the ORDER BY clause with the given one, e.g. "_time asc". */
    public QueryBuilder<T> orderBy(String order) {
        orderBy.setLength(0);
        orderBy.append(order);
        return this;
    }

    private QueryBuilder<T> appendCondition(String column, String operator, Object value) {
        where.append(column).append(operator);
        args.add(value);
        return this;
    }

    private QueryBuilder<T> appendOrder(String term) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(term);
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where.toString();
    }

    public Object[] getArgs() {
        return args.toArray();
    }

    public String getOrderBy() {
        return orderBy.toString();
    }
}
