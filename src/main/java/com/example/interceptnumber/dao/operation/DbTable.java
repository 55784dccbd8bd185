/*
 * Preserves a SQLite table's rows across a schema rebuild. The constructor records the table's
 * current column names and copies all its rows into "<name>_temp". After the caller drops and
 * recreates the table, restoreOldData copies back the columns present in both the old and the new
 * schema, then drops the temp table. It does both in one transaction. The required order is:
 * construct before the drop, restore after the new table exists.
 */
package com.example.interceptnumber.dao.operation;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

public class DbTable {
    private SQLiteDatabase db;
    private String TableName;

    /**
     * The old schema's columns are captured at construction, before the rebuild; the array is null
     * if the column lookup fails.
     */
    private String[] Columns; //所有已有的列

    /**
     * Gates restoreOldData; it stays false when the copy fails, for example when the table does
     * not exist.
     */
    private boolean BackupDataSuccess=false;

    public DbTable(SQLiteDatabase db,String tableName)
    {
        this.db=db;
        TableName=tableName;
        // Columns must be read before the rebuild, since afterwards only the new schema is
        // visible.
        Columns=getColumnNames(db,tableName);
        backupOldData();           //备份数据
    }

    //备份数据
    public boolean backupOldData()
    {
        try
        {
            String tempTableName=TableName+"_temp";
            String dropSql = "DROP TABLE IF EXISTS " + tempTableName;
            // A temp table left by an earlier failed run is dropped first; otherwise the CREATE
            // TABLE below would fail.
            execSQL(db, dropSql);                  //如果原表中有了temp表，则删除temp表

            //备份表中原来的数据到表temp
            String createSql = "CREATE TABLE " + tempTableName +"  AS SELECT * FROM " +
                    TableName;
            // CREATE TABLE AS SELECT copies the rows and column names but not keys, constraints or
            // defaults.
            execSQL(db, createSql);

            BackupDataSuccess=true;
            return true;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    //恢复数据
    public boolean restoreOldData()
    {
        if(BackupDataSuccess)
        {
            try
            {
                db.beginTransaction();


                //收集旧表和新表共有的列名
                String columns="";
                // Reads the rebuilt table's columns and keeps the old ones that still exist. For
                // example, old (id,name,phone) and new (id,phone,tag) give "id,phone,".
                List<String> list = Arrays.asList(getColumnNames(db,TableName));
                for(String column:Columns)
                {
                    if(list.contains(column))
                        columns+=column+",";
                }

                // Strips the trailing comma, so "id,phone," becomes "id,phone". With no shared
                // column the INSERT is malformed, the error is caught, and the transaction rolls
                // back with the temp table kept.
                if(!columns.isEmpty())
                    columns=columns.substring(0, columns.length()-1);


                //恢复原来的数据到现在的表
                String tempTableName=TableName+"_temp";
                // Column and table names are concatenated unquoted into the statement.
                String insertSql = "INSERT INTO " + TableName +" (" + columns + ") " +
                        " SELECT " + columns + " FROM " + tempTableName;


                execSQL(db, insertSql);

                //删除备份表
                String dropSql = "DROP TABLE IF EXISTS " + tempTableName;
                execSQL(db, dropSql);


                // Marked successful only after both the insert and the drop ran; otherwise
                // endTransaction rolls both back.
                db.setTransactionSuccessful();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                db.endTransaction();
            }
        }
        // The result is true whether the restore was skipped, failed or succeeded.
        return true;
    }


    //取表的所有列名
    private String[] getColumnNames(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        String[] columnNames = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("name");
                // Null when the result has no "name" column, and restoreOldData then cannot
                // iterate Columns.
                if (-1 == columnIndex) { return null; }
                columnNames = new String[cursor.getCount()];
                int index = 0;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
                    columnNames[index] = cursor.getString(columnIndex);
                    index++;
                }
            }
        } catch (Exception e) {
            // On an exception the result is null or only partly filled.
            e.printStackTrace();
        } finally{
            if(cursor != null) cursor.close();
        }

        return columnNames;
    }

    private void execSQL(SQLiteDatabase db, String sql){
        db.execSQL(sql);
    }


}
