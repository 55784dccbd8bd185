/*
 * Keeps number segments, each a text whose digits form a prefix, together with a type flag saying
 * whether the segment blocks. The single insert skips numbers already stored in the phone column
 * and shows a toast, while the list insert adds all rows without that check. queryPhone loads
 * every segment and tests the caller's number against each one's digits, so its cost grows with
 * the table. The other methods list newest first, update, delete by phone or clear the segment
 * table, printing and swallowing errors.
 */
package com.example.interceptnumber.dao.utility;

import android.content.Context;

import com.example.interceptnumber.custom.ToastUtil;
import com.example.interceptnumber.dao.beandao.Segment;
import com.example.interceptnumber.dao.operation.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SegmentDao {
    private Dao<Segment,Integer> dao;

    private Context mContext;
    public SegmentDao(Context mContext){
        try {
            this.dao = DatabaseHelper.getInstance(mContext).getDao(Segment.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        this.mContext = mContext;
    }

    //添加单条
    public void insert(Segment data){
        try {
            // Exact match on the stored text, so 170 and 170* count as different entries.
            List<Segment> existing = dao.queryBuilder()
                    .where()
                    .eq("phone", data.getPhone())
                    .query();
            if(existing==null || existing.size()==0 ){
                dao.create(data);
            }else{
                ToastUtil.showToast(mContext,"已存在此号码");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //添加集合
    public void insert(List<Segment> data){
        try {
            // No duplicate check here: the whole collection is created as given; only SQLException
            // is caught.
            dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    //查看全部
    public List<Segment> queryAll(){
        List<Segment> info = new ArrayList<>();
        try {
            // Newest first; only SQLException is caught here, unlike the other list queries.
            info = dao.queryBuilder()
                    .orderBy("creation", false)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return info;
    }

    //按条件删除
    public void deletePhone(String phone){
        try {
            // Removes every segment whose stored text equals the argument exactly.
            DeleteBuilder<Segment,Integer> builder = dao.deleteBuilder();
            builder.where()
                    .eq("phone", phone);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改数据
    public void amendData(Segment segment) {
        try {
            // Writes all fields to the row with the same id; changing type changes what queryPhone
            // reports for matching numbers.
            dao.update(segment);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //查询是否可以拦截
    public Boolean queryPhone(final String phone){
        // One-element array lets the anonymous task return its answer; false is kept if the scan
        // fails.
        final Boolean[] result = {false};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    List<Segment> list = dao.queryForAll();
                    // A row with a null phone throws when its digits are taken, which ends the
                    // scan and leaves false.
                    for (Segment one : list) {
                        // Loads every segment and returns true at the first whose digits are a
                        // prefix of the number and whose type is true. For example, a row "170"
                        // matches "17012345678" and "拦截951开头的电话" matches "95112345". Rows
                        // with type false, or without digits, never match.
                        String digits = one.getPhone().replaceAll("[^0-9]", "");
                        // The empty check matters because every string starts with the empty
                        // string, so a segment with no digits would otherwise match any number.
                        if (!digits.isEmpty() && phone.startsWith(digits) && one.getType()) {
                            result[0] = true;
                            break;
                        }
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
                    // Raw SQL clearing the segment table.
                    dao.executeRaw("delete from segment");
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
