/*
 * Covers how TaggedListDao.copyDatabaseIfNeeded treats the mobileNumber.db file. An empty file is
 * replaced by a full copy, and a non-empty one is left byte for byte. Lookups and deletes by phone
 * ignore spaces in the number. An unknown number gives a result whose title is null, not a null
 * result.
 */
package com.example.interceptnumber.dao.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.interceptnumber.AppTestBase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TaggedListDaoTest extends AppTestBase {

    /**
     * Creates the databases directory so each test can write the file before the DAO runs.
     */
    private File databaseFile() {
        File file = app.getDatabasePath("mobileNumber.db");
        file.getParentFile().mkdirs();
        return file;
    }

    @Test
    public void emptyFileIsCopiedOverAndLookupsStripSpaces() throws Exception {
        File file = databaseFile();
        // A zero-length file already exists, so the copy has to treat an empty file as absent.
        assertTrue(file.createNewFile());
        TaggedListDao dao = new TaggedListDao(app);
        dao.copyDatabaseIfNeeded();
        assertTrue(file.length() > 0);
        assertEquals("一般骚扰电话", dao.queryByPhone("138 0000 3333").getTitle());
        assertNull(dao.queryByPhone("13800009999").getTitle());
        assertTrue(dao.deleteByPhone("138 0000 1111"));
        assertNull(dao.queryByPhone("13800001111").getTitle());
    }

    @Test
    public void nonEmptyFileIsKept() throws Exception {
        File file = databaseFile();
        byte[] kept = "kept".getBytes();
        // Four plain bytes, not a database, so any overwrite would show in the byte comparison.
        Files.write(file.toPath(), kept);
        new TaggedListDao(app).copyDatabaseIfNeeded();
        assertArrayEquals(kept, Files.readAllBytes(file.toPath()));
        // a copy from a source that is not there keeps the database
        new TaggedListDao(app).copyDatabaseIfNeededB(app, new File(file.getParentFile(), "missing.db").getPath());
        assertArrayEquals(kept, Files.readAllBytes(file.toPath()));
    }
}
