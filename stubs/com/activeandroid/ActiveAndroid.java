// Stand-in for ActiveAndroid's com.activeandroid.ActiveAndroid: a small replacement over SQLite. Each
// Model class is a table named after the class, with an "Id" key and one TEXT column per String field
// the class marks with @Column; the table is made the first time it is used.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据库：应用启动时 initialize 一次
 */
public final class ActiveAndroid {

    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sTables = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        // The database name and version are fixed here; ActiveAndroid reads AA_DB_NAME and
        // AA_DB_VERSION from the manifest and falls back to Application.db.
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sTables.clear();
    }

    /**
     * 查询一条记录（供 query.From 用）
     *
     * @return 第一条符合 where 的记录，没有时为 null
     */
    public static <T extends Model> T querySingle(Class<T> type, String where, Object[] args) {
        Cursor cursor = database(type).query(type.getSimpleName(), null, where, strings(args), null, null, "Id", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = type.newInstance();
            model.mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : columns(type)) {
                field.set(model, cursor.getString(cursor.getColumnIndexOrThrow(name(field))));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
    }

    /**
     * 删除符合 where 的记录，where 为 null 时删除全部（供 query.From 用）
     */
    public static void delete(Class<? extends Model> type, String where, Object[] args) {
        database(type).delete(type.getSimpleName(), where, strings(args));
    }

    static void save(Model model) {
        Class<? extends Model> type = model.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) {
                values.put(name(field), (String) field.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (model.mId == null) {
            model.mId = database(type).insert(type.getSimpleName(), null, values);
        } else {
            database(type).update(type.getSimpleName(), values, "Id=?", new String[]{model.mId.toString()});
        }
    }

    /** 打开数据库，并建好该类的表 */
    private static synchronized SQLiteDatabase database(Class<? extends Model> type) {
        SQLiteDatabase db = sHelper.getWritableDatabase();
        // Tables are made lazily, the first time each class is used; ActiveAndroid creates every
        // model's table when the database is created.
        if (sTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName())
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(name(field)).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** 列：该类声明并标了 @Column 的 String 字段 */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            // Only String fields become columns here; ActiveAndroid also stores numbers, booleans,
            // dates and other models.
            if (field.getType() == String.class && field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String name(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    private static String[] strings(Object[] args) {
        if (args == null) {
            return null;
        }
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        return values;
    }
}
