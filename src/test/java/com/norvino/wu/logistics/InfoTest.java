/*
 * Exercises the information screens (guide, customer service, web pages, activities, messages,
 * price query and bills) against the stub back end, reset before each test. Tests that need an
 * account sign in as driver "1" or "3", and several put rows straight into the stub's lists before
 * opening a screen, so the screen's requests return them. The page and list helpers wait on the
 * main looper, since answers arrive from other threads. Paging tests call the list's scroll
 * listener directly and then settle, so a duplicate page request would show up as extra rows.
 */
package com.norvino.wu.logistics;

import static com.norvino.wu.logistics.Backend.await;
import static com.norvino.wu.logistics.Backend.click;
import static com.norvino.wu.logistics.Backend.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvino.wu.logistics.common.ActivitiesActivity;
import com.norvino.wu.logistics.common.ContactActivity;
import com.norvino.wu.logistics.common.FinancialSettlementActivity;
import com.norvino.wu.logistics.common.GuideActivity;
import com.norvino.wu.logistics.common.MessageActivity;
import com.norvino.wu.logistics.common.MessageBoxActivity;
import com.norvino.wu.logistics.common.PriceQueryActivity;
import com.norvino.wu.logistics.common.SuggestActivity;
import com.norvino.wu.logistics.common.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    /**
     * The stub whose lists and failing set the tests change directly.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    /**
     * Starts WebViewActivity with the given intent and waits until HTML has been loaded through
     * loadDataWithBaseURL, returning that HTML.
     */
    private static String page(Intent intent) {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    /**
     * Waits until the list with that id has exactly rows items, failing after ten seconds.
     */
    private static ListView list(Activity activity, int id, int rows) {
        ListView list = (ListView) activity.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void guideShowsCommonQuestionsAndUserProtocol() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        click(guide, R.id.problem_tv);
        // The guide entry starts the web page screen, whose content is fetched and shown.
        assertTrue(page(shadowOf(guide).getNextStartedActivity()).contains("<h3>如何抢单？</h3>"));
        click(guide, R.id.protocol_tv);
        assertTrue(page(shadowOf(guide).getNextStartedActivity()).contains("用户协议：司机应如实填写"));
    }

    @Test
    public void customerServiceDialsAndTakesAComplaint() {
        Backend.signIn("1");
        ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
        TextView tel = (TextView) contact.findViewById(R.id.tel_tv);
        // The service number comes from the back end, so the test waits for it.
        await(() -> "0755-12345678".equals(tel.getText().toString()));
        click(contact, R.id.dial_iv);
        // The dial tap starts an intent whose data is tel: followed by the shown number.
        assertEquals("tel:0755-12345678", shadowOf(contact).getNextStartedActivity().getDataString());
        click(contact, R.id.suggest_tv);
        assertEquals(SuggestActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        SuggestActivity suggest = Robolectric.setupActivity(SuggestActivity.class);
        click(suggest, R.id.submit_btn);
        // An empty complaint is refused with a toast before any request.
        assertEquals("请填写投诉内容", ShadowToast.getTextOfLatestToast());
        ((EditText) suggest.findViewById(R.id.suggest_et)).setText("货主迟到");
        click(suggest, R.id.submit_btn);
        await(suggest::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        // The stub stores the sent text under MIAOSHU.
        assertEquals("货主迟到", server.complaints.get(0).get("MIAOSHU").getAsString());
    }

    @Test
    public void webPagesThatFailToLoadTellTheUser() {
        server.failing.addAll(java.util.Arrays.asList("getChangJianWenTi", "getActiveCenterByKey", "getSheZhi"));
        // Types 99, -1 and 2 each end in the same failure toast while the three actions fail.
        for (int type : new int[]{99, -1, 2}) {
            // Clears earlier toasts so an old one cannot satisfy the wait.
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", type);
            Robolectric.buildActivity(WebViewActivity.class, intent).setup();
            await(() -> "获取数据失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void activitiesListPagesAndOpensAnActivitysPage() {
        // Adds activities 3 to 25, 23 rows; with those in the data file the list reaches 25, more
        // than one page of 20.
        for (int i = 3; i <= 25; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("ID", i);
            a.addProperty("ZHUTI", "活动" + i);
            server.activities.add(a);
        }
        ActivitiesActivity activities = Robolectric.setupActivity(ActivitiesActivity.class);
        ListView list = list(activities, R.id.activities_lv, 20);
        // the end of the list reached twice before the next page has come asks for it once
        shadowOf(list).getOnScrollListener().onScroll(list, 12, 7, 20);
        shadowOf(list).getOnScrollListener().onScroll(list, 12, 7, 20);
        // The second page brings the count to 25.
        list(activities, R.id.activities_lv, 25);
        Backend.settle();
        // After settling the count is still 25, so the second scroll asked for nothing more.
        assertEquals(25, list.getAdapter().getCount());
        // Opening a row passes its title in the intent, and the page for that activity loads.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(activities).getNextStartedActivity();
        assertEquals("月度优秀司机评选", open.getStringExtra("title"));
        assertTrue(page(open).contains("按月评选好评最多的司机"));
    }

    @Test
    public void messagesInTwoTabsPageAndAreMarkedRead() {
        Backend.signIn("1");
        // 25 unread order messages (XIAOXITYPE 2) for account 1, with IDs 100 to 124.
        for (int i = 0; i < 25; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("ID", 100 + i);
            m.addProperty("YONGHUID", 1);
            m.addProperty("XIAOXITYPE", 2);
            m.addProperty("BIAOTI", "订单消息" + i);
            m.addProperty("ZHUANGTAI", "1");
            server.messages.add(m);
        }
        MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
        ListView list = list(messages, R.id.message_lv, 20);
        // The first row is the last one added.
        assertEquals("订单消息24", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.message_title_tv)).getText().toString());
        shadowOf(list).getOnScrollListener().onScroll(list, 12, 7, 20);
        shadowOf(list).getOnScrollListener().onScroll(list, 12, 7, 20);
        await(() -> list.getAdapter().getCount() == 25);
        Backend.settle();
        assertEquals(25, list.getAdapter().getCount());
        RadioGroup tabs = (RadioGroup) messages.findViewById(R.id.msg_group);
        tabs.check(R.id.button2);
        // The second tab shows account 1's one other message.
        assertEquals(1, list.getAdapter().getCount());
        // back on the order tab, the end of the list asks for no page already loaded
        tabs.check(R.id.button1);
        shadowOf(list).getOnScrollListener().onScroll(list, 18, 6, 25);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The scroll's loading dialog closes with the count unchanged.
        await(() -> !loading.isShowing());
        assertEquals(25, list.getAdapter().getCount());
        tabs.check(R.id.button2);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(messages).getNextStartedActivity();
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class, open).setup().get();
        assertEquals("系统通知", ((TextView) box.findViewById(R.id.message_title_tv)).getText().toString());
        // Opening the message marks it read in the stub, turning ZHUANGTAI to "0".
        await(() -> "0".equals(Backend.find(server.messages, 1).get("ZHUANGTAI").getAsString()));
        // driver 3 has a system message only: the empty order tab shows none of it
        Backend.signIn("3");
        MessageActivity other = Robolectric.setupActivity(MessageActivity.class);
        ListView rows = (ListView) other.findViewById(R.id.message_lv);
        RadioGroup otherTabs = (RadioGroup) other.findViewById(R.id.msg_group);
        // Waits for the first load to end before switching tabs.
        await(() -> !Backend.loadingShown());
        otherTabs.check(R.id.button2);
        assertEquals(1, rows.getAdapter().getCount());
        otherTabs.check(R.id.button1);
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, other.findViewById(R.id.no_data_tv).getVisibility());
    }

    @Test
    public void priceQueryBySendCityPortTypeAndWeight() {
        // The send provinces fail first.
        server.failing.add("findShifadiShengfen");
        PriceQueryActivity query = Robolectric.setupActivity(PriceQueryActivity.class);
        click(query, R.id.query_btn);
        // A query with nothing chosen is refused with a toast.
        assertEquals("请完善查询信息", ShadowToast.getTextOfLatestToast());
        // the send provinces fail to come: the popup goes, and the next tap asks again
        click(query, R.id.select_city_tv);
        await(() -> "获取省份失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        server.failing.clear();
        click(query, R.id.select_city_tv);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView city = (TextView) query.findViewById(R.id.select_city_tv);
        // Once provinces load, the city text fills with the first province and city.
        await(() -> "广东省深圳".equals(city.getText().toString()));
        popup.getContentView().findViewById(R.id.ok_btn).performClick();
        Spinner port = (Spinner) query.findViewById(R.id.select_port_tv);
        Spinner type = (Spinner) query.findViewById(R.id.select_type_sp);
        // Port and type lists load asynchronously, so the test waits for both adapters.
        await(() -> port.getAdapter() != null && type.getAdapter() != null);
        port.setSelection(1);
        type.setSelection(1);
        click(query, R.id.query_btn);
        // A weight is still missing, so the query is still refused.
        assertEquals("请完善查询信息", ShadowToast.getTextOfLatestToast());
        ((Spinner) query.findViewById(R.id.weight_sp)).setSelection(2);
        click(query, R.id.query_btn);
        TextView result = (TextView) query.findViewById(R.id.result_tv);
        // The stub's price shows as a double followed by the currency unit.
        await(() -> "1000.0元".equals(result.getText().toString()));
        port.setSelection(3);
        click(query, R.id.query_btn);
        // A port with no price shows the no-data text.
        await(() -> "暂无数据".equals(result.getText().toString()));
    }

    @Test
    public void billsBetweenTwoDates() {
        Backend.signIn("1");
        // Three delivered orders (status 6): two of driver 1, one in each range tested, and one of
        // driver 3 in the first range.
        Backend.order(6, "1").addProperty("JIAOHUOSHIJIAN", "2026-12-10 10:00:00");
        Backend.order(6, "1").addProperty("JIAOHUOSHIJIAN", "2026-11-01 10:00:00");
        Backend.order(6, "3").addProperty("JIAOHUOSHIJIAN", "2026-12-10 10:00:00");
        FinancialSettlementActivity bills = Robolectric.setupActivity(FinancialSettlementActivity.class);
        // pickDate takes months 1 to 12 and passes month minus one to the picker.
        pickDate(bills, R.id.start_date_tv, 2026, 12, 1);
        pickDate(bills, R.id.end_date_tv, 2026, 12, 31);
        // The picked day is shown zero-padded.
        assertEquals("2026-12-01", ((TextView) bills.findViewById(R.id.start_date_tv)).getText().toString());
        click(bills, R.id.confirm_btn);
        // Only driver 1's order in the range is listed.
        ListView list = list(bills, R.id.financial_lv, 1);
        View row = list.getAdapter().getView(0, null, list);
        // Total and freight both come from the freight that Backend.order posts.
        assertEquals("总金额：800.0", ((TextView) row.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("运费：800.0元", ((TextView) row.findViewById(R.id.fee3_tv)).getText().toString());
        assertEquals("盐田港", ((TextView) row.findViewById(R.id.end_place_tv)).getText().toString());
        // 201 bills in November: the second page of 200 adds to the first
        JsonObject november = server.orders.get(1);
        // 200 copies of the second order with new IDs give 201 bills in that range, one more than
        // a page.
        for (int i = 0; i < 200; i++) {
            JsonObject copy = november.deepCopy();
            copy.addProperty("ID", 5000 + i);
            server.orders.add(copy);
        }
        pickDate(bills, R.id.start_date_tv, 2026, 11, 1);
        pickDate(bills, R.id.end_date_tv, 2026, 11, 30);
        click(bills, R.id.confirm_btn);
        list(bills, R.id.financial_lv, 200);
        // Scrolling near the end asks for the next page, which adds one row.
        shadowOf(list).getOnScrollListener().onScroll(list, 190, 9, 200);
        list(bills, R.id.financial_lv, 201);
        // a new range starts at its first page, and one without bills shows none
        pickDate(bills, R.id.start_date_tv, 2026, 12, 1);
        pickDate(bills, R.id.end_date_tv, 2026, 12, 31);
        click(bills, R.id.confirm_btn);
        // The new range replaces the 201 rows instead of adding to them.
        list(bills, R.id.financial_lv, 1);
        pickDate(bills, R.id.start_date_tv, 2025, 1, 1);
        pickDate(bills, R.id.end_date_tv, 2025, 1, 31);
        click(bills, R.id.confirm_btn);
        // A range with no bills empties the list.
        list(bills, R.id.financial_lv, 0);
    }
}
