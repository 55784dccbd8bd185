/*
 * Stores and checks allowed phone numbers through an ORMLite Dao from the shared DatabaseHelper.
 * The single insert looks for the number in the phone column first and creates a row only when it
 * is absent, showing a toast for either outcome; the list insert adds rows with no such check.
 * queryPhone answers true when an exact match exists. Listing returns newest first, deletion
 * removes rows by phone, and errors are printed and swallowed.
 */
package com.example.interceptnumber.dao.utility;

import android.content.Context;

import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.dao.beandao.Whitelist;
import com.example.interceptnumber.dao.operation.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class WhitelistDao {
    private Dao<Whitelist,Integer> dao;

    /**
     * Used for the toasts shown by the single insert.
     */
    private Context mContext;
    public WhitelistDao(Context mContext){
        try {
            this.dao = DatabaseHelper.getInstance(mContext).getDao(Whitelist.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        this.mContext = mContext;
    }

    //添加
    public void insert(final Whitelist data){
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Check and create share one batch task; a duplicate leaves the table
                    // unchanged.
                    List<Whitelist> existing = dao.queryBuilder()
                            .where()
                            .eq("phone",data.getPhone())
                            .query();
                    if(existing==null || existing.size()==0 ){
                        dao.create(data);
                        ToastUtil.showToast(mContext,"已添加到白名单");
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
    //添加2
    public void insert(List<Whitelist> data){
        try {
            // Skips the duplicate check done by the single insert; only SQLException is caught.
            dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //查看全部
    public List<Whitelist> queryAll(){
        List<Whitelist> info = new ArrayList<>();
        try {
            // Descending by creation; the empty list is returned when the query fails.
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
            // Deletes every row whose phone equals the argument exactly.
            DeleteBuilder<Whitelist,Integer> builder = dao.deleteBuilder();
            builder.where()
                    .eq("phone", phone);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询是否可以拦截
    public Boolean queryPhone(final String phone){
        // false is kept when the lookup throws, so a failure reads as not whitelisted.
        final Boolean[] result = {false};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    Whitelist rel = dao.queryBuilder()
                            .where()
                            .eq("phone", phone)
                            .queryForFirst();
                    // Exact match only; a number written with spaces does not match one stored
                    // without them.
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
