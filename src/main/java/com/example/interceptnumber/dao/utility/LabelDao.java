/*
 * Manages LabelList rows through an ORMLite Dao from the shared DatabaseHelper: single and bulk
 * inserts, listing, updates, deletion by phone or of the whole label table, and a lookup by
 * content. queryTitle returns the type flag of the first row whose content matches, so it reads a
 * stored yes/no per label. Every method prints and swallows the exceptions it catches.
 */
package com.example.interceptnumber.dao.utility;

import android.content.Context;

import com.example.interceptnumber.dao.beandao.LabelList;
import com.example.interceptnumber.dao.operation.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LabelDao {
    private Dao<LabelList,Integer> dao;

    private Context mContext;
    public LabelDao(Context mContext){
        try {
            this.dao = DatabaseHelper.getInstance(mContext).getDao(LabelList.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        this.mContext = mContext;
    }

    //添加
    public void insert(final LabelList data){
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
    //添加2
    public void insert(List<LabelList> data){
        try {
            // Creates the whole collection in one call, outside callBatchTasks; only SQLException
            // is caught.
            dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //查看全部
    public List<LabelList> queryAll(){
        List<LabelList> info = new ArrayList<>();
        try {
            // Unordered, unlike the creation-sorted lists of the other DAOs here; empty on
            // failure.
            info = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    //删除所有
    public void deleteAll(){
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Raw SQL clearing the label table.
                    dao.executeRaw("delete from label");
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按条件删除
    public void deletePhone(final String phone){
        try {
            DeleteBuilder<LabelList,Integer> builder = dao.deleteBuilder();
            // Removes every label whose phone equals the argument exactly.
            builder.where()
                    .eq("phone", phone);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询是否可以拦截
    public Boolean queryTitle(String content){
        // No matching row, or a failed query, leaves the result false through the catch.
        Boolean result = false;
        try {
            LabelList data = dao.queryBuilder()
                    .where()
                    .eq("content", content)
                    .queryForFirst();
            result = data.getType();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Writes all fields of label to the row that has the same id.
     */
    public void amendData(LabelList label){
        try {
            dao.update(label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
