/*
 * Persists intercept records through an ORMLite Dao from the shared DatabaseHelper: insert creates
 * a row, queryAll lists rows newest first by creation, and deleteById removes one row. Errors are
 * printed and swallowed, and queryAll then returns an empty list.
 */
package com.example.interceptnumber.dao.utility;

import android.content.Context;

import com.example.interceptnumber.dao.beandao.InterceptRecord;
import com.example.interceptnumber.dao.operation.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class InterceptRecordDao {
    private Dao<InterceptRecord,Integer> dao;

    private Context mContext;
    public InterceptRecordDao(Context mContext){
        try {
            this.dao = DatabaseHelper.getInstance(mContext).getDao(InterceptRecord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        this.mContext = mContext;
    }

    //添加
    public void insert(final InterceptRecord data){
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    dao.create(data);
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //查看全部
    public List<InterceptRecord> queryAll(){
        // Returned unchanged, so empty, if the query throws.
        List<InterceptRecord> info = new ArrayList<>();
        try {
            info = dao.queryBuilder()
                    .orderBy("creation", false)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    //按条件删除
    public void deleteById(int id){
        try {
            // Fetches the object whose id column equals the argument, then deletes that object;
            // any failure is printed and not passed to the caller.
            InterceptRecord record = dao.queryBuilder()
                    .where()
                    .eq("id",id)
                    .queryForFirst();
            dao.delete(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
