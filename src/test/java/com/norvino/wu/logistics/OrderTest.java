/*
 * Robolectric tests that drive the driver's order screens against a server that Backend starts
 * fresh before each test. Each test seeds orders with Backend.order, builds an activity, taps
 * views and confirms dialogs. It then waits with await on list sizes, toasts or the seeded order's
 * own fields. The JsonObject that Backend.order returns is read again after the screen acts and
 * shows the new YUNDANZHUANGTAI and SIJIID, so assertions check the server's record through it.
 * The helpers wrap the common waits: list for a row count, tab for a pager page, open for the
 * order screen and step for one status change.
 */
package com.norvino.wu.logistics;

import static com.norvino.wu.logistics.Backend.await;
import static com.norvino.wu.logistics.Backend.click;
import static com.norvino.wu.logistics.Backend.confirm;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvino.wu.logistics.bean.OrderBean;
import com.norvino.wu.logistics.common.CommentDetailActivity;
import com.norvino.wu.logistics.common.EvaluateActivity;
import com.norvino.wu.logistics.common.MyOrderActivity;
import com.norvino.wu.logistics.driver.OrderListActivity;
import com.norvino.wu.logistics.driver.SnatchActivity;
import com.norvino.wu.logistics.shipper.CompanyInfoActivity;
import com.norvino.wu.logistics.shipper.ContainerListActivity;
import com.norvino.wu.logistics.view.CheckedLinearLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Kept per test so assertions can read what the server recorded (messages, pictures, comments)
     * and so a test can add request names to its failing set.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets a new server and signs in as "1", the id that the grab and cancel tests
        // later find in or remove from SIJIID.
        server = Backend.start();
        Backend.signIn("1");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads the text of a TextView found under any root, such as a list row or an activity's decor
     * view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The count must match exactly, so a list that has loaded more rows than expected keeps the
     * wait going as much as one with too few.
     */
    private static ListView list(ListView list, int rows) {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Builds a fresh row with no view to recycle. Taps on that detached row still run the
     * adapter's listeners for that position.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The list of one tab of the driver's orders, once the pager has made it. */
    private static ListView tab(OrderListActivity orders, int position, int rows) {
        // A one-slot array, because the await lambda cannot assign a local variable.
        ListView[] list = new ListView[1];
        await(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                // The fragment list can hold null entries, and a fragment has no view until the
                // pager creates it. Both are skipped, and the page is matched by its "position"
                // argument rather than by its index in the list.
                if (f != null && f.getView() != null && f.getArguments().getInt("position") == position) {
                    list[0] = (ListView) f.getView().findViewById(R.id.order_lv);
                }
            }
            return list[0] != null;
        });
        // Once the page's list exists, this waits for it to reach the wanted row count as well.
        return list(list[0], rows);
    }

    /** The pull's outcome: the frame's scroll animation never ends on a paused looper. */
    private static void pull(PtrFrameLayout frame) throws Exception {
        // Reads the library's private mPtrHandler field by name, so the test can call
        // onRefreshBegin directly and get the same reload a finished pull would start.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    private static MyOrderActivity open(JsonObject order, String from) {
        // The order goes in through Backend.bean as the "bean" extra, and "from" chooses the mode
        // the screen opens in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("bean", Backend.bean(order)).putExtra("from", from);
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        // The status text stays empty until the order's details have arrived, so callers start
        // tapping only after the screen has loaded.
        await(() -> text(screen.getWindow().getDecorView(), R.id.order_status_tv).length() > 0);
        return screen;
    }

    /**
     * One advance of the order: tap the main button, accept the confirm dialog, then wait until
     * the server's YUNDANZHUANGTAI holds the expected status.
     */
    private static void step(MyOrderActivity screen, JsonObject order, String status) {
        click(screen, R.id.send_btn);
        confirm();
        await(() -> status.equals(order.get("YUNDANZHUANGTAI").getAsString()));
    }

    @Test
    public void grabAnOrderCallTheShipperAndSeeItsCompany() {
        JsonObject order = Backend.order(1, null);
        // A second open order, so the list has two rows. The checks below use row 1, not the first
        // row.
        Backend.order(1, null);
        SnatchActivity snatch = Robolectric.setupActivity(SnatchActivity.class);
        ListView list = list((ListView) snatch.findViewById(R.id.snatch_lv), 2);
        View row = row(list, 1);
        assertEquals("联系人:陈经理", text(row, R.id.name_tv));
        row.findViewById(R.id.contact_tv).performClick();
        // Tapping the contact view starts a dial intent whose data is a tel: URI.
        assertEquals("tel:13900000001", shadowOf(snatch).getNextStartedActivity().getDataString());
        row.findViewById(R.id.logo_iv).performClick();
        // The company screen is built from the intent that the logo tap started, so its extras are
        // the ones the row supplied.
        CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class, shadowOf(snatch).getNextStartedActivity()).setup().get();
        await(() -> "深圳顺达货运有限公司".equals(text(company.getWindow().getDecorView(), R.id.company_tv)));
        row.findViewById(R.id.snatch_tv).performClick();
        confirm();
        await(() -> "抢单成功".equals(toast()));
        // The grabbed order leaves the list, so the two rows become one.
        assertEquals(1, list.getAdapter().getCount());
        // On the server the order moved from status 1 to 2 and now carries the signed-in driver
        // "1".
        assertEquals("2", order.get("YUNDANZHUANGTAI").getAsString());
        assertEquals("1", order.get("SIJIID").getAsString());
        // The last message the server stored has a BIAOTI that matches the grab-success toast.
        assertEquals("抢单成功", server.messages.get(server.messages.size() - 1).get("BIAOTI").getAsString());
    }

    @Test
    public void grabbingIsRefusedToUnauditedDriversAndForTakenOrders() {
        JsonObject order = Backend.order(1, null);
        SnatchActivity snatch = Robolectric.setupActivity(SnatchActivity.class);
        ListView list = list((ListView) snatch.findViewById(R.id.snatch_lv), 1);
        // Driver "3" takes the order through the server after the list has loaded, so the row on
        // screen is out of date when it is tapped.
        Backend.post("orderReceiving", "dingDanId=" + order.get("ID").getAsString() + "&siJiId=3");
        row(list, 0).findViewById(R.id.snatch_tv).performClick();
        confirm();
        await(() -> "该单已被抢".equals(toast()));
        // The refused grab also removes the out-of-date row, and SIJIID keeps driver "3".
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("3", order.get("SIJIID").getAsString());
        // Driver "2" is refused by the screen itself, which finishes with the not-yet-audited
        // toast.
        Backend.signIn("2");
        SnatchActivity refused = Robolectric.setupActivity(SnatchActivity.class);
        await(refused::isFinishing);
        assertEquals("您的账号还未通过审核，不能抢单", toast());
        // The server also refuses a grab by driver "2" on its own, answering with res "0".
        assertEquals("0", Backend.post("orderReceiving", "dingDanId=" + Backend.order(1, null).get("ID").getAsString() + "&siJiId=2").getAsJsonObject().get("res").getAsString());
    }

    @Test
    public void myOrdersInThreeTabs() throws Exception {
        // Orders at statuses 2, 4 and 6 for driver "1" give one row in each of the three tabs.
        JsonObject taken = Backend.order(2, "1");
        JsonObject moving = Backend.order(4, "1");
        Backend.order(6, "1");
        OrderListActivity orders = Robolectric.setupActivity(OrderListActivity.class);
        ViewGroup tabs = (ViewGroup) orders.findViewById(R.id.tabindicator);
        assertEquals("已完成", ((TextView) tabs.getChildAt(2)).getText().toString());
        ListView waiting = tab(orders, 0, 1);
        View row = row(waiting, 0);
        row.findViewById(R.id.cancel_tv).performClick();
        confirm();
        await(() -> "取消订单成功".equals(toast()));
        // Cancelling sends the order back to status 1 and removes its driver.
        assertEquals("1", taken.get("YUNDANZHUANGTAI").getAsString());
        assertFalse(taken.has("SIJIID"));
        ListView running = tab(orders, 1, 1);
        // An order at status 3 is added after the second tab has loaded, so it shows only after
        // the pull reloads that tab.
        Backend.order(3, "1");
        pull((PtrFrameLayout) ((View) running.getParent()).findViewById(R.id.rotate_header_list_view_frame));
        list(running, 2);
        // After the reload, the status-4 order is at position 1 of the two rows, which the ID
        // check on the started intent confirms.
        running.performItemClick(null, 1, 1);
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(moving.get("ID").getAsInt(), ((OrderBean.DataBean) open.getParcelableExtra("bean")).ID);
        tabs.getChildAt(2).performClick();
        // Tapping the third indicator moves the pager to item 2 and marks that indicator as
        // selected.
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        View finished = row(tab(orders, 2, 1), 0);
        // A finished order shows the rate link, and tapping it opens EvaluateActivity.
        assertEquals(View.VISIBLE, finished.findViewById(R.id.comment_tv).getVisibility());
        finished.findViewById(R.id.comment_tv).performClick();
        assertEquals(EvaluateActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneOrderThroughItsSteps() throws Exception {
        JsonObject order = Backend.order(2, "1");
        // An order at status 2 opened with "check". The button reads as taken, and the status must
        // advance through 3, 4, 5 and 6.
        MyOrderActivity screen = open(order, "check");
        Button send = (Button) screen.findViewById(R.id.send_btn);
        assertEquals("已领单", send.getText().toString());
        click(screen, R.id.send_btn);
        // The first tap is refused until a loading photo has been uploaded.
        assertEquals("请先上传照片", toast());
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are granted and storage is mounted before the photo tap, so the screen
        // starts the camera instead of asking first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, R.id.take_photo_iv);
        confirm();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names an output file. The test writes a 300x200 JPEG there, the way a
        // camera app would.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The result carries no data intent, so the screen has to read the picture from the output
        // path it chose itself.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Backend.awaitPicture(screen, R.id.take_photo_iv);
        // Exactly one upload reached the server.
        assertEquals(1, server.pictures.size());
        step(screen, order, "3");
        String path = order.get("ZHUANGHUTUPIAN").getAsString();
        // The picture path stored on the order is fetched from the server, and its bytes must
        // equal the file the camera wrote.
        try (InputStream in = new URL(server.url() + path).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        await(() -> "已到达装货地址".equals(send.getText().toString()));
        step(screen, order, "4");
        await(() -> "出发去港口".equals(send.getText().toString()));
        // Moving to the port stays disabled until both the start and end times of loading have
        // been set.
        assertFalse(send.isEnabled());
        click(screen, R.id.start_time_tv);
        await(() -> text(screen.getWindow().getDecorView(), R.id.start_time_tv).length() > 0);
        click(screen, R.id.end_time_tv);
        await(send::isEnabled);
        // Start and end were tapped within the same minute, so the total reads 0 minutes.
        assertEquals("0分钟", text(screen.getWindow().getDecorView(), R.id.total_time_tv));
        // a reload after the loading has ended leaves the way to the port open
        pull((PtrFrameLayout) screen.findViewById(R.id.rotate_header_web_view_frame));
        // Lets the reload's pending work finish, so the check that follows sees the button as the
        // reload left it.
        Backend.settle();
        assertTrue(send.isEnabled());
        step(screen, order, "5");
        await(() -> "货已到港口".equals(send.getText().toString()));
        step(screen, order, "6");
        await(() -> send.getVisibility() == View.GONE);
        // The finished screen hands state 6 back to its caller in the result intent.
        assertEquals(6, shadowOf(screen).getResultIntent().getIntExtra("state", 0));
        click(screen, R.id.container_type_sp);
        Intent containers = shadowOf(screen).getNextStartedActivityForResult().intent;
        // After the order is done, the container list opens read-only: isModify is false and its
        // add button is hidden.
        assertFalse(containers.getBooleanExtra("isModify", true));
        ContainerListActivity list = Robolectric.buildActivity(ContainerListActivity.class, containers).setup().get();
        assertEquals(1, ((ListView) list.findViewById(R.id.container_lv)).getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.right_btn).getVisibility());
    }

    @Test
    public void tapsBeforeTheOrderHasComeDoNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("bean", Backend.bean(Backend.order(2, "1")));
        // The detail request fails, so the order never loads and the taps below must start
        // nothing.
        server.failing.add("getDingDanById");
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        Backend.settle();
        click(screen, R.id.send_btn);
        click(screen, R.id.contact_tv);
        click(screen, R.id.take_photo_iv);
        // None of the send, contact or photo taps started an activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void listsAskForEachPageOnceAndTellAFailure() throws Exception {
        // 25 open orders and 25 orders taken by driver "1", one more page than the first page of
        // 20.
        for (int i = 0; i < 25; i++) {
            Backend.order(1, null);
            Backend.order(2, "1");
        }
        SnatchActivity snatch = Robolectric.setupActivity(SnatchActivity.class);
        ListView grab = list((ListView) snatch.findViewById(R.id.snatch_lv), 20);
        // Two identical scroll reports near the end (first visible 12, 7 visible, 20 total) must
        // bring one next page: 20 + 5 = 25 rows, where a second request would give 30.
        shadowOf(grab).getOnScrollListener().onScroll(grab, 12, 7, 20);
        shadowOf(grab).getOnScrollListener().onScroll(grab, 12, 7, 20);
        list(grab, 25);
        OrderListActivity orders = Robolectric.setupActivity(OrderListActivity.class);
        ListView taken = tab(orders, 0, 20);
        shadowOf(taken).getOnScrollListener().onScroll(taken, 12, 7, 20);
        shadowOf(taken).getOnScrollListener().onScroll(taken, 12, 7, 20);
        list(taken, 25);
        // After pending work has settled, the count must still be 25, so no late duplicate page
        // arrived.
        Backend.settle();
        assertEquals(25, grab.getAdapter().getCount());
        assertEquals(25, taken.getAdapter().getCount());
        // The order-list request now fails, so the pull shows the failure toast and the loading
        // indicator must not stay up.
        server.failing.add("getMyOrder");
        pull((PtrFrameLayout) ((View) taken.getParent()).findViewById(R.id.rotate_header_list_view_frame));
        await(() -> "获取订单失败,请稍后再试".equals(toast()));
        assertFalse(Backend.loadingShown());
    }

    @Test
    public void loadingMustStartBeforeItEndsAndEndBeforeLeaving() {
        // An order at status 4, the loading step, so the start and end times are tapped on this
        // screen.
        JsonObject order = Backend.order(4, "1");
        MyOrderActivity screen = open(order, null);
        click(screen, R.id.contact_tv);
        assertEquals("tel:13900000001", shadowOf(screen).getNextStartedActivity().getDataString());
        click(screen, R.id.send_btn);
        // Sending before loading has started is refused with its own toast.
        assertEquals("请先点击开始装货", toast());
        // End is tapped before start. The check below shows that no JIESHUSHIJIAN was recorded for
        // it.
        click(screen, R.id.end_time_tv);
        click(screen, R.id.start_time_tv);
        await(() -> text(screen.getWindow().getDecorView(), R.id.start_time_tv).length() > 0);
        assertFalse(order.has("JIESHUSHIJIAN"));
        click(screen, R.id.send_btn);
        // With a start time but no end time, the send is refused with the finish-loading toast.
        assertEquals("请先点击装货完成", toast());
        // The server also refuses to jump the order to status 5 on its own, answering with res
        // "0".
        assertEquals("0", Backend.post("editSiJiDingDan", "dingDanId=" + order.get("ID").getAsString() + "&zhuangTai=5").getAsJsonObject().get("res").getAsString());
        assertFalse(screen.findViewById(R.id.send_btn).isEnabled());
    }

    @Test
    public void rateTheShipperOfAFinishedOrder() {
        // An order at status 6, which the rating screen accepts. The order's id is passed
        // alongside the bean.
        JsonObject order = Backend.order(6, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra("bean", Backend.bean(order)).putExtra("id", order.get("ID").getAsInt());
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        assertEquals("联系人:陈经理", text(evaluate.getWindow().getDecorView(), R.id.name_tv));
        click(evaluate, R.id.submit_btn);
        // Submitting with no comment text is refused.
        assertEquals("请填写评论", toast());
        click(evaluate, R.id.layout3);
        // Tapping the third rating layout checks it, and the fifth, which is not tapped, stays
        // unchecked.
        assertTrue(((CheckedLinearLayout) evaluate.findViewById(R.id.layout3)).isChecked());
        assertFalse(((CheckedLinearLayout) evaluate.findViewById(R.id.layout5)).isChecked());
        ((EditText) evaluate.findViewById(R.id.evaluate_et)).setText("货主很守时");
        click(evaluate, R.id.submit_btn);
        await(evaluate::isFinishing);
        // Choosing the third layout stores a rating of 3.0 in HUOZHUPINGFEN, and the comment text
        // reaches the server's comments.
        assertEquals("3.0", order.get("HUOZHUPINGFEN").getAsString());
        assertEquals("货主很守时", server.comments.get(0).get("PINGLUN").getAsString());
    }

    @Test
    public void commentDetails() {
        // The comment bean is built by hand and passed as an extra, so this screen is shown
        // without any server request.
        com.norvino.wu.logistics.bean.DriverCommentBean.DataBean comment = new com.norvino.wu.logistics.bean.DriverCommentBean.DataBean();
        comment.LIANXIRENXINGMING = "陈经理";
        comment.MUDIGANG = "盐田港";
        comment.PINGFEN = 4;
        comment.PINGLUN = "准时到达";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("comment", comment);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("联系人:陈经理", text(root, R.id.name_tv));
        assertEquals("准时到达", text(root, R.id.comment_detail_tv));
        // The RatingBar shows PINGFEN exactly, with no tolerance.
        assertEquals(4f, ((android.widget.RatingBar) detail.findViewById(R.id.ratingbar)).getRating(), 0f);
    }
}
