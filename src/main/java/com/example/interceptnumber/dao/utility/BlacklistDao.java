/*
 * Stores and looks up blocked phone numbers through an ORMLite Dao from the shared DatabaseHelper.
 * insert checks the phone column first and creates a row only when none has that number, otherwise
 * showing a toast. queryPhone answers true when an exact match exists. Listing returns newest
 * first by the creation column, and deletion removes all rows with a given phone. Exceptions are
 * printed and swallowed, leaving a default result.
 */
package com.example.interceptnumber.dao.utility;

import android.content.Context;

import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.dao.beandao.Blacklist;
import com.example.interceptnumber.dao.operation.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BlacklistDao {
    private Dao<Blacklist,Integer> dao;

    /**
     * Used only for the duplicate-number toast in insert.
     */
    private Context mContext;
    public BlacklistDao(Context mContext){
        try {
            this.dao = DatabaseHelper.getInstance(mContext).getDao(Blacklist.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        this.mContext = mContext;
    }

    //添加
    public void insert(final Blacklist data){
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // The duplicate check and the create run in the same batch task; a number
                    // already present leaves the table unchanged and shows a toast instead.
                    List<Blacklist> existing = dao.queryBuilder()
                            .where()
                            .eq("phone",data.getPhone())
                            .query();
                    if(existing==null || existing.size()==0 ){
                        dao.create(data);
                    }else{
                        ToastUtil.showToast(mContext,"已存在此号码");
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //查看全部
    public List<Blacklist> queryAll(){
        // Starts as an empty list so a failed query returns empty rather than null.
        List<Blacklist> info = new ArrayList<>();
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
    public void deletePhone(String phone){
        try {
            DeleteBuilder<Blacklist,Integer> builder = dao.deleteBuilder();
            // Deletes every row whose phone equals the argument exactly; no match deletes nothing.
            builder.where()
                    .eq("phone", phone);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询是否可以拦截
    public Boolean queryPhone(final String phone){
        // One-element array lets the anonymous task hand back its answer; false is kept if the
        // lookup throws.
        final Boolean[] result = {false};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Exact comparison, so 138 1234 5678 does not match a stored 13812345678.
                    Blacklist rel = dao.queryBuilder()
                            .where()
                            .eq("phone", phone)
                            .queryForFirst();
                    if(rel==null){
                        result[0] =false;
                    }else{
                        result[0] = true;
                    }
                    return result[0];
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result[0];
    }

}
