/*
 * Replacement for LitePal's DataSupport: the base class of the app's models. Each model class has
 * its own table (named after the class, one column per field, made when first used) in the
 * database that LitePal opens; save() inserts the object as a row. The static where(...) and
 * updateAll(...) take a where clause with ? placeholders and its values.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Tables are made on first use and never altered, unlike LitePal, which builds them from
 * litepal.xml and upgrades them with its version.
 */
public class DataSupport {

    public synchronized boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        // Unlike LitePal, the new row's id is not kept on the object, so saving it again inserts
        // another row.
        return LitePal.getDatabase().insert(table(getClass()), null, values) != -1;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.getDatabase().update(table(modelClass), values,
                ClusterQuery.clause(conditions), ClusterQuery.args(conditions));
    }

    /**
     * 模型类对应的表名；表不存在时按字段建表
     */
    static synchronized String table(Class<?> modelClass) {
        String name = modelClass.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("create table if not exists " + name
                + " (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            String sqlType = "text";
            if (type == int.class || type == long.class || type == short.class || type == boolean.class
                    || type == Integer.class || type == Long.class || type == Short.class || type == Boolean.class) {
                sqlType = "integer";
            } else if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
                sqlType = "real";
            }
            sql.append(", ").append(field.getName()).append(' ').append(sqlType);
        }
        SQLiteDatabase database = LitePal.getDatabase();
        database.execSQL(sql.append(')').toString());
        return name;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && !"id".equals(field.getName())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
