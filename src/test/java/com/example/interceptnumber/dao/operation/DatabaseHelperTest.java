/*
 * Checks that DatabaseHelper.onUpgrade rebuilds its tables and keeps the values of columns the old
 * and new schemas share. The test replaces blacklist with an older shape and runs the upgrade from
 * 1 to 2 on the same open database. It then reads the schema and rows back with raw SQL and
 * through the list DAOs.
 */
package com.example.interceptnumber.dao.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.interceptnumber.AppTestBase;
import com.example.interceptnumber.dao.utility.BlacklistDao;
import com.example.interceptnumber.dao.utility.WhitelistDao;

import org.junit.Test;

public class DatabaseHelperTest extends AppTestBase {

    /**
     * Flattens all rows of a query into one string, with columns joined by commas and each row
     * ended by a semicolon. A null column reads as null and is appended as "null", so id 7, phone
     * 13911112222 and no creation give "7,13911112222,null;". An empty result gives "".
     */
    private static String query(SQLiteDatabase db, String sql) {
        StringBuilder out = new StringBuilder();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    out.append(cursor.getString(i)).append(i + 1 < cursor.getColumnCount() ? "," : ";");
                }
            }
        }
        return out.toString();
    }

    @Test
    public void upgradeKeepsTheRowsOfTheSharedColumns() throws Exception {
        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        // an older blacklist with a column the new schema has dropped and without "creation"
        db.execSQL("DROP TABLE blacklist");
        db.execSQL("CREATE TABLE blacklist (id INTEGER PRIMARY KEY, phone TEXT, note TEXT)");
        db.execSQL("INSERT INTO blacklist (id, phone, note) VALUES (7, '13911112222', 'old')");
        db.execSQL("INSERT INTO whitelist (phone, creation) VALUES ('13933334444', 't1')");

        // Called directly with the helper's own connection source, so the upgrade sees the table
        // that was just replaced.
        helper.onUpgrade(db, helper.getConnectionSource(), 1, 2);

        // The columns must be exactly the new schema: note is gone and creation is added.
        assertEquals("id,phone,creation;", query(db,
                "SELECT group_concat(name) FROM pragma_table_info('blacklist')"));
        // Row 7 keeps its id and phone, and the added creation column is null.
        assertEquals("7,13911112222,null;", query(db, "SELECT id, phone, creation FROM blacklist"));
        assertEquals("13933334444,t1;", query(db, "SELECT phone, creation FROM whitelist"));
        // no backup table stays, and tagged_list (not in this database) is not made
        assertEquals("", query(db,
                "SELECT name FROM sqlite_master WHERE name LIKE '%_temp' OR name = 'tagged_list'"));
        // Each DAO finds a kept number only in its own table, so the upgrade has not mixed the
        // lists.
        assertTrue(new BlacklistDao(app).queryPhone("13911112222"));
        assertTrue(new WhitelistDao(app).queryPhone("13933334444"));
        assertFalse(new BlacklistDao(app).queryPhone("13933334444"));
    }
}
