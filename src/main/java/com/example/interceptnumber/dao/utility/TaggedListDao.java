/*
 * Gives access to a tagged-number table opened through DatabaseTaggedHelper instead of the
 * DatabaseHelper used by the other DAOs. getInstance hands out one lazily created object, while
 * copyDatabaseIfNeeded and copyDatabaseIfNeededB place a mobileNumber.db file in the app's
 * database folder, from the bundled asset or from an outside path. Lookups and deletes by phone
 * strip spaces before comparing. Unlike the other DAOs, a failed initialization throws, while
 * query errors fall back to an empty list or an empty TaggedList.
 */
package com.example.interceptnumber.dao.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.interceptnumber.dao.beandao.TaggedList;
import com.example.interceptnumber.dao.operation.DatabaseTaggedHelper;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TaggedListDao {
    private Dao<TaggedList, Integer> dao;
    /**
     * Volatile, so a thread that sees a non-null instance also sees the fields its constructor
     * set.
     */
    private static volatile TaggedListDao instance; // 双检锁单例
    private Context context;
    // 带 Context 的构造方法
    public TaggedListDao( Context context) {
        // Stores the application context, so an instance kept by the singleton does not hold on to
        // an Activity passed in.
        this.context = context.getApplicationContext();
        initDatabaseHelper();
    }
    // 单例获取方法
    public static TaggedListDao getInstance( Context context) {
        // Double-checked: the outer test skips the lock once the object exists, the inner one
        // stops two threads that both saw null from creating two objects. Later calls ignore their
        // context argument.
        if (instance == null) {
            synchronized (TaggedListDao.class) {
                if (instance == null) {
                    instance = new TaggedListDao(context);
                }
            }
        }
        return instance;
    }
    //从 Asset 复制数据库到内部存储
    public void copyDatabaseIfNeeded() {
        // The target in the app's database folder has the same name as the asset that is read.
        File dbPath = context.getDatabasePath("mobileNumber.db");
        // 如果数据库已存在且非空，跳过复制
        if (dbPath.exists() && dbPath.length() > 0) {
            Log.i("DB_COPY", "数据库已存在，跳过复制");
            return;
        }

        try (InputStream is = context.getAssets().open("mobileNumber.db");
             FileOutputStream fos = new FileOutputStream(dbPath)) {

            // Copies in 8 KB chunks until read reports the end of the stream.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = is.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
            Log.i("DB_COPY", "数据库复制完成");

        } catch (IOException e) {
            Log.e("DB_COPY", "数据库复制失败", e);
            // Removes the partial file so the next call finds no file and copies again.
            if (dbPath.exists()) {
                dbPath.delete();
            }
        }
    }

    /**
     * sourcePath is the source file, while the target is always mobileNumber.db. The
     * parameter context shadows the field.
     */
    public void copyDatabaseIfNeededB(Context context, String sourcePath) {
        File dbPath = context.getDatabasePath("mobileNumber.db");
        // The source is checked before the old file is removed, so a missing source keeps the
        // existing database.
        // 使用绝对路径读取外部源文件
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            Log.e("DB_COPY", "源文件不存在: " + sourcePath);
            return;
        }
        // The old file is deleted before copying; if deletion fails or is refused, the method
        // returns with the old database still in place.
        if (dbPath.exists()) {
            try {
                if (!dbPath.delete()) {
                    Log.e("DB_COPY", "旧数据库文件删除失败，可能被其他进程占用");
                    return; // 防止覆盖失败
                }
            } catch (SecurityException e) {
                Log.e("DB_COPY", "无权限删除数据库文件", e);
                return;
            }
        }

        try (InputStream is = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(dbPath)) {

            byte[] buffer = new byte[8192];
            int length;
            while ((length = is.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
            Log.i("DB_COPY", "数据库复制完成");

        } catch (IOException e) {
            Log.e("DB_COPY", "数据库复制失败", e);
            // After a failed copy no database file remains, since the old one was already deleted.
            if (dbPath.exists()) {
                dbPath.delete(); // 清理损坏文件
            }
        }
    }


    /**
     * Opens the file read-only and returns true only when tagged_list has at least one row; a
     * missing file, a missing table or any other error gives false. The database, once opened, is
     * closed in finally.
     */
    private boolean isValidDatabase(File dbFile) {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(
                    dbFile.getAbsolutePath(),
                    null,
                    SQLiteDatabase.OPEN_READONLY
            );
            Cursor cursor = db.rawQuery("SELECT 1 FROM tagged_list LIMIT 1", null);
            return cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
    //初始化数据库连接
    public void initDatabaseHelper() {
        try {
            DatabaseTaggedHelper helper = new DatabaseTaggedHelper(context);
            dao = helper.getDao(TaggedList.class);
        } catch (SQLException e) {
            throw new RuntimeException("数据库初始化失败", e);
        }
    }

    //按号码查询
    public TaggedList queryByPhone(String phone) {
        try {
            // Removes spaces first, so 138 1234 5678 matches a stored 13812345678; a null phone
            // throws here, outside the SQLException catch.
            phone = phone.replace(" ", "");
            List<TaggedList> results = dao.queryBuilder().where().eq("phone", phone).query();
            // No match and a query error both return a fresh TaggedList rather than null, so
            // callers must check its fields to tell a miss from a hit.
            return results.isEmpty() ? new TaggedList() : results.get(0);
        } catch (SQLException e) {
            Log.e("DB_ERROR", "queryByPhone 查询失败", e);
            return new TaggedList();
        }

    }

    //获取全部数据
    public List<TaggedList> queryAll() {
        List<TaggedList> info = new ArrayList<>();
        try {
            // No ordering is applied; an error yields the empty list.
            info = dao.queryBuilder()
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    // 插入新数据
    public boolean insert(TaggedList data) {
        try {
            dao.create(data);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 更新数据
    public boolean update(TaggedList data) {
        try {
            // Returns true whenever no SQLException is thrown, even if no row has that id, since
            // the update count is ignored.
            dao.update(data);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 删除数据
    public boolean deleteById(int id) {
        try {
            // As with update, true means no exception, not that a row with this id existed.
            dao.deleteById(id);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteByPhone(String phone) {
        try {
            // Strips spaces like queryByPhone, fetches every matching row and deletes them; true
            // only when at least one row was removed.
            int result = dao.delete(dao.queryForEq("phone", phone.replace(" ","")));
            return result > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 关闭数据库连接
    public void close() {
        if (dao != null) {
            try {
                // Closes the connection source behind dao; getInstance still returns this same
                // object afterwards.
                dao.getConnectionSource().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
