/*
 * Tests DownloadUpdateActivity.removeDuplicates alone. Entries of the fetched map whose phone and
 * title both match a stored row are removed in place, and all other entries stay.
 */
package com.example.interceptnumber.home.download;

import static org.junit.Assert.assertEquals;

import com.example.interceptnumber.AppTestBase;
import com.example.interceptnumber.dao.beandao.TaggedList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RemoveDuplicatesTest extends AppTestBase {

    @Test
    public void dropsOnlyPairsAlreadyStored() {
        Map<String, String> fetched = new HashMap<>();
        fetched.put("13800001111", "拦截疑似诈骗电话");
        fetched.put("13800003333", "拦截疑似诈骗电话");
        fetched.put("13900005555", "拦截招商加盟电话");
        // 13800001111 matches in both phone and title and is dropped. 13800003333 is stored under
        // another title and stays. 13900005555 is not stored and stays.
        DownloadUpdateActivity.removeDuplicates(Arrays.asList(
                new TaggedList("13800001111", "拦截疑似诈骗电话"),
                new TaggedList("13800003333", "一般骚扰电话")), fetched);
        Map<String, String> left = new HashMap<>();
        left.put("13800003333", "拦截疑似诈骗电话");
        left.put("13900005555", "拦截招商加盟电话");
        assertEquals(left, fetched);
    }
}
