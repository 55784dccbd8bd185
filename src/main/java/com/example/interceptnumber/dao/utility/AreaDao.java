/*
 * Wraps an ORMLite Dao for Area rows, taken from the shared DatabaseHelper, with an insert, a full
 * listing, a prefix lookup and a raw delete of the area table. Each operation runs inside
 * callBatchTasks and catches every exception, printing it and falling back to a default result
 * instead of throwing. queryPhone compares the first seven characters of a phone number with the
 * number column, so only rows whose number equals that seven-character prefix can match.
 */
package com.example.interceptnumber.dao.utility;

import android.content.Context;

import com.example.interceptnumber.dao.beandao.Area;
import com.example.interceptnumber.dao.operation.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class AreaDao {
    /**
     * Stays null if getDao fails in the constructor; each method then fails inside its try block
     * and returns its default.
     */
    private Dao<Area,Integer> dao;

    public AreaDao(Context mContext){
        try {
            this.dao = DatabaseHelper.getInstance(mContext).getDao(Area.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    //添加
    public void insert(final Area data){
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
    public List<Area> queryAll(){
        // One-element array so the anonymous Callable can write its result back; if the query
        // throws it stays null and null is returned.
        final List[] result = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    result[0] =dao.queryForAll();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result[0];
    }

    //查询是否可以拦截
    public Boolean queryPhone(String phone){
        final Boolean[] result = {false};
        // Numbers shorter than seven characters return false without a query; a null phone throws
        // here, outside the try.
        if(phone.length()<7) {
            return result[0];
        }
        // For 13812345678 the prefix is 1381234.
        final String prefix = phone.substring(0,7);
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    Area rel = dao.queryBuilder()
                            .where()
                            .eq("number",prefix)
                            .queryForFirst();
                    // The sense is inverted relative to a lookup hit: no area row holding the
                    // prefix gives true, a listed prefix gives false.
                    if(rel==null){
                        result[0] =true;
                    }else{
                        result[0] = false;
                    }
                    return result[0];
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result[0];
    }

    //删除所有
    public void deleteAll(){
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Raw SQL against the area table, removing every row in one statement.
                    dao.executeRaw("delete from area");
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
