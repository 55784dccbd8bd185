/*
 * A process-wide ORMLite helper for mydb.db. It creates six entity tables on first open and caches
 * DAOs by class simple name. On an upgrade it first copies each listed table into a temp table
 * through DbTable. It then drops and recreates the entity tables and copies back the columns that
 * the old and new schemas share. Finally it records the version string "1" in shared settings.
 */
package com.example.interceptnumber.dao.operation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArrayMap;

import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.dao.beandao.Area;
import com.example.interceptnumber.dao.beandao.Blacklist;
import com.example.interceptnumber.dao.beandao.InterceptRecord;
import com.example.interceptnumber.dao.beandao.LabelList;
import com.example.interceptnumber.dao.beandao.Segment;
import com.example.interceptnumber.dao.beandao.TaggedList;
import com.example.interceptnumber.dao.beandao.Whitelist;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "mydb.db";  //数据库的名字
    private static final int DATABASE_VERSION = 1;  //数据库版本号
    /**
     * Shared by every getInstance caller.
     */
    private static DatabaseHelper instance;
    /**
     * Keyed by getSimpleName, so two entity classes with the same simple name in different
     * packages would share one entry.
     */
    private ArrayMap<String,Dao> daos = new ArrayMap<>();
    private Dao<TaggedList,Integer> phoneNumberDao = null;
    /**
     * Every getInstance call overwrites this field, while the helper keeps the context from the
     * first call; onUpgrade reads it when saving the version flag.
     */
    private  static Context mContext;
    public static DatabaseHelper getInstance(Context context){
        // The whole body runs under the class lock, so at most one instance is ever built and
        // every call is serialised.
        synchronized (DatabaseHelper.class){
            DatabaseHelper.mContext=context;
            if (instance==null){
                synchronized (DatabaseHelper.class){
                    if (instance==null){
                        instance=new DatabaseHelper(mContext);
                    }
                }
            }
            return instance;
        }
    }

    public DatabaseHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daos.containsKey(className)){
            dao = daos.get(className);
        }
        if (dao == null){
            // The first request for a class goes to ORMLite, and the DAO it returns is cached for
            // later calls.
            dao = super.getDao(clazz);
            daos.put(className,dao);
        }
        return dao;
    }
    //数据库在第一次被访问的时候调用，如果数据库已经创建，就不调用。
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        try {
            // Tables are created in this order; an SQLException stops the rest and is only
            // printed.
            TableUtils.createTable(connectionSource, Blacklist.class); //实际上就是执行：  create table blacklist .......
            TableUtils.createTable(connectionSource, Whitelist.class);
            TableUtils.createTable(connectionSource, InterceptRecord.class);
            TableUtils.createTable(connectionSource, Segment.class);
            TableUtils.createTable(connectionSource, LabelList.class);
            TableUtils.createTable(connectionSource, Area.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        List<DbTable> list = new ArrayList<>();
        try {
            // For an upgrade this check always passes. Each DbTable constructor backs up its table
            // at once, before the drops below. The list has seven names, one more than the entity
            // classes dropped and recreated below.
            if(oldVersion <= newVersion) {
                list.add(new DbTable(sqLiteDatabase, "blacklist"));
                list.add(new DbTable(sqLiteDatabase, "whitelist"));
                list.add(new DbTable(sqLiteDatabase, "intercept_record"));
                list.add(new DbTable(sqLiteDatabase, "tagged_list"));
                list.add(new DbTable(sqLiteDatabase, "segment"));
                list.add(new DbTable(sqLiteDatabase, "label"));
                list.add(new DbTable(sqLiteDatabase, "area"));
            }
            // The true argument ignores errors, so a missing table does not stop the drops.
            TableUtils.dropTable(connectionSource, Blacklist.class, true);   //将表先删除了
            TableUtils.dropTable(connectionSource, Whitelist.class, true);
            TableUtils.dropTable(connectionSource, InterceptRecord.class, true);
            TableUtils.dropTable(connectionSource, Segment.class, true);
            TableUtils.dropTable(connectionSource, LabelList.class, true);
            TableUtils.dropTable(connectionSource, Area.class, true);
            // Recreation reuses onCreate, so the new schema comes from the current entity classes.
            onCreate(sqLiteDatabase, connectionSource);  //再重新创建一个我们最新定义的相同的表
        } catch (Exception e) { }

        // This runs even after the block above failed, restoring whatever backups exist.
        try {
            for (DbTable table : list) {
                table.restoreOldData();   //恢复数据
            }
            // SPUtil receives the context from the most recent getInstance call.
            SPUtil.saveData(mContext,"Database_Version","1");
        } catch (Exception e) { }

    }



    /**
     * Lazily cached in a field on top of the getDao map; both caches refer to the same DAO.
     */
    public Dao<TaggedList,Integer> getPhoneNumberDao() throws SQLException {
        if (phoneNumberDao == null){
            phoneNumberDao = getDao(TaggedList.class);
        }
        return phoneNumberDao;
    }

    @Override
    public void close() {
        super.close();
        for (String key:daos.keySet()){
            Dao dao = daos.get(key);
        }
    }
}
