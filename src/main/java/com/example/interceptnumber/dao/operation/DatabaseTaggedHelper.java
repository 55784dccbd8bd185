/*
 * An ORMLite helper for mobileNumber.db that supplies DAOs, mainly for TaggedList. It is a
 * singleton, and its DAOs are cached by class simple name. Its onCreate and onUpgrade do nothing,
 * so it never creates or migrates tables itself.
 */
package com.example.interceptnumber.dao.operation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArrayMap;

import com.example.interceptnumber.dao.beandao.TaggedList;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DatabaseTaggedHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "mobileNumber.db";  //数据库的名字
    private static final int DATABASE_VERSION = 1;  //数据库版本号
    private static DatabaseTaggedHelper instance;
    private ArrayMap<String,Dao> daos = new ArrayMap<>();
    private Dao<TaggedList,Integer> phoneNumberDao = null;
    /**
     * Each getInstance call overwrites this field, but the instance is built only with the context
     * of the first call.
     */
    private  static Context mContext;
    public static DatabaseTaggedHelper getInstance(Context context){
        // The whole lookup runs under the class lock, so at most one instance exists.
        synchronized (DatabaseTaggedHelper.class){
            DatabaseTaggedHelper.mContext=context;
            if (instance==null){
                synchronized (DatabaseTaggedHelper.class){
                    if (instance==null){
                        instance=new DatabaseTaggedHelper(mContext);
                    }
                }
            }
            return instance;
        }
    }

    public DatabaseTaggedHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        // Entries are keyed by simple name, and a miss falls through to ORMLite's own getDao.
        String className = clazz.getSimpleName();
        if (daos.containsKey(className)){
            dao = daos.get(className);
        }
        if (dao == null){
            dao = super.getDao(clazz);
            daos.put(className,dao);
        }
        return dao;
    }
    //数据库在第一次被访问的时候调用，如果数据库已经创建，就不调用。
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {



    }
    /**
     * The version stays at 1 and the body is empty, so no schema migration happens here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }



    /**
     * Lazily caches the TaggedList DAO on top of the getDao map.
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
