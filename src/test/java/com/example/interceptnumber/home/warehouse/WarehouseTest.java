/*
 * Tests the number lookup and report screens against a MockWebServer that acts as the HTTP proxy.
 * Each test opens the warehouse from home and starts the server. It taps a button and waits until
 * the request count grows. It then reads the absolute URL from the request line to check the path
 * and query, and checks what the screen shows. The tests cover empty input, which sends nothing;
 * the three shapes a lookup result takes; an error reply; and a report carrying the chosen type.
 */
package com.example.interceptnumber.home.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.interceptnumber.AppTestBase;
import com.example.interceptnumber.R;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WarehouseTest extends AppTestBase {

    private InterceptWarehouseActivity openWarehouse() throws Exception {
        click(startHome().findViewById(R.id.rl_number_database));
        return follow(InterceptWarehouseActivity.class);
    }

    /** The URL of the next request the app sent through the proxy. */
    private HttpUrl sent() throws Exception {
        return HttpUrl.get(server.takeRequest().getRequestLine().split(" ")[1]);
    }

    /** Enters a number, taps "立即查询" with the given reply and returns the query sent. */
    private HttpUrl search(InterceptWarehouseActivity warehouse, String phone, String reply) throws Exception {
        // The reply is queued before the tap so it is ready when the request arrives.
        server.enqueue(new MockResponse().setBody(reply));
        warehouse.etPhoneSearch.setText(phone);
        // The count is taken before the tap, and the wait ends only when it grows, because the
        // request goes out later than the click returns.
        int before = server.getRequestCount();
        click(warehouse.tvQueryImmediately);
        waitFor(() -> server.getRequestCount() > before);
        HttpUrl url = sent();
        assertEquals("/app-api/ldg/searchPhone", url.encodedPath());
        return url;
    }

    @Test
    public void lookupShowsTheTagAndClosingClearsTheBox() throws Exception {
        InterceptWarehouseActivity warehouse = openWarehouse();
        startServer();
        // An empty box only shows a toast; the zero request count proves nothing was sent.
        click(warehouse.tvQueryImmediately);
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        HttpUrl url = search(warehouse, "13800001111", "{\"code\":0,\"msg\":\"成功\",\"data\":{\"phone\":\"13800001111\","
                + "\"province\":\"北京市\",\"city\":\"北京市\",\"flag\":\"疑似诈骗\",\"reportPeople\":3}}");
        assertEquals("13800001111", url.queryParameter("phone"));
        waitFor(() -> warehouse.llInquireResult.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, warehouse.llInquireImport.getVisibility());
        assertEquals("13800001111", warehouse.tvSearchPhone.getText().toString());
        // Province and city are joined with no separator.
        assertEquals("北京市北京市", warehouse.tvSearchProvinceCity.getText().toString());
        // Both the report count and the flag from the reply appear in the tag line.
        assertEquals("近期被3人标记为疑似诈骗", warehouse.tvSearchType.getText().toString());

        click(warehouse.ivInquireResultClose);
        // Closing the result also empties the input box.
        assertEquals("", warehouse.etPhoneSearch.getText().toString());
        assertEquals(View.VISIBLE, warehouse.llInquireImport.getVisibility());
        assertEquals(View.GONE, warehouse.llInquireResult.getVisibility());
    }

    @Test
    public void lookupResultTakesThreeFormsAndAnErrorKeepsTheInput() throws Exception {
        InterceptWarehouseActivity warehouse = openWarehouse();
        startServer();
        search(warehouse, "4001234567", "{\"code\":0,\"data\":{\"phone\":\"4001234567\",\"province\":\"\",\"city\":\"\","
                + "\"name\":\"某某科技有限公司\",\"flag\":\"疑似诈骗\",\"reportPeople\":2}}");
        waitFor(() -> "某某科技有限公司".equals(warehouse.tvSearchType.getText().toString()));
        // When the reply has a name, the name replaces the tag line and a drawable appears at
        // index 2 of the compound drawables (left, top, right, bottom), the right side.
        assertTrue(warehouse.tvSearchType.getCompoundDrawables()[2] != null);

        click(warehouse.ivInquireResultClose);
        search(warehouse, "13912345678", "{\"code\":0,\"data\":{\"phone\":\"13912345678\",\"province\":\"浙江省\",\"city\":\"杭州市\"}}");
        waitFor(() -> "暂未查询到其他信息".equals(warehouse.tvSearchType.getText().toString()));
        // A reply with neither flag nor name shows a placeholder in the grey colour999.
        assertEquals(warehouse.getResources().getColor(R.color.color999), warehouse.tvSearchType.getCurrentTextColor());

        click(warehouse.ivInquireResultClose);
        // Any code other than 0 shows the server's msg as a toast and keeps the input panel up
        // with no result.
        search(warehouse, "1", "{\"code\":1,\"msg\":\"号码格式错误\"}");
        waitFor(() -> "号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, warehouse.llInquireImport.getVisibility());
        assertEquals(View.GONE, warehouse.llInquireResult.getVisibility());
    }

    @Test
    public void reportSendsTheChosenTypeAndShowsTheServerMessage() throws Exception {
        click(openWarehouse().tvNumberReport);
        ReportNumberActivity report = follow(ReportNumberActivity.class);
        startServer();
        click(report.tvReportNumberSubmit);
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        // Tapping the second row picks the type whose label is later sent as flag.
        click(report.recyclerView.getChildAt(1));
        report.etPhoneReport.setText("13800002222");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"举报成功，感谢您的反馈\"}"));
        click(report.tvReportNumberSubmit);
        waitFor(() -> "举报成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // The request is read only after the toast, so the reply has already been handled by then.
        HttpUrl url = sent();
        assertEquals("/app-api/ldg/reportPhone", url.encodedPath());
        assertEquals("贷款服务", url.queryParameter("flag"));
        assertEquals("13800002222", url.queryParameter("phone"));
    }
}
