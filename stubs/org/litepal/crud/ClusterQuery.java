/*
 * Replacement for LitePal's ClusterQuery: a query built by DataSupport.where(clause, values...)
 * and run against one model's table.
 */
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.LitePal;

import java.util.Arrays;

/**
 * Offers only count, unlike LitePal's ClusterQuery, which also chains select, order and limit and
 * finds rows.
 */
public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public int count(Class<?> modelClass) {
        String where = clause(conditions);
        Cursor cursor = LitePal.getDatabase().rawQuery("select count(*) from " + DataSupport.table(modelClass)
                + (where == null ? "" : " where " + where), args(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
