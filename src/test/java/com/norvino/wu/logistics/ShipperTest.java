/*
 * Robolectric tests for the shipper side, signed in as "11". They cover posting an order with
 * QuickSendActivity and editing it, building its container list with a priced type, refusing a
 * send without ports, and the OrderStatusFragment tabs. The server's slow and failing sets delay
 * or fail named requests, so answers can arrive late or not at all. Tabs are hosted in a bare
 * FragmentActivity instead of a pager. pickDate fills the date fields, and orders and containers
 * are read back from server.orders and server.containers.
 */
package com.norvino.wu.logistics;

import static com.norvino.wu.logistics.Backend.await;
import static com.norvino.wu.logistics.Backend.click;
import static com.norvino.wu.logistics.Backend.confirm;
import static com.norvino.wu.logistics.Backend.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvino.wu.logistics.bean.ContainerBean;
import com.norvino.wu.logistics.common.AddressManageActivity;
import com.norvino.wu.logistics.common.EvaluateActivity;
import com.norvino.wu.logistics.driver.ProfileActivity;
import com.norvino.wu.logistics.shipper.ContainerListActivity;
import com.norvino.wu.logistics.shipper.OrderStatusFragment;
import com.norvino.wu.logistics.shipper.QuickSendActivity;
import com.norvino.wu.logistics.shipper.SelectContainerTypeActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShipperTest {
    /**
     * Kept so tests can add request names to server.slow and server.failing and read back orders
     * and containers.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        Backend.signIn("11");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** One tab of the shipper's orders, hosted as its fragment is. */
    private static ListView tab(int position, int rows) {
        // A bare host gives the fragment a view without a pager. commitNow creates the view at
        // once, so the list can be looked up right away.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderStatusFragment.newInstance(position)).commitNow();
        ListView list = (ListView) host.findViewById(R.id.order_lv);
        // Waits for exactly the given number of rows, so a tab that has loaded more rows also
        // keeps waiting.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void postAnOrderThenChangeIt() {
        QuickSendActivity send = Robolectric.setupActivity(QuickSendActivity.class);
        click(send, R.id.send_city_tv);
        // Tapping the city field fills it with the shipper's city.
        await(() -> "深圳".equals(text(send, R.id.send_city_tv)));
        Spinner port = (Spinner) send.findViewById(R.id.destination_et);
        await(() -> port.getAdapter() != null);
        // Port position 1 later shows up as the container screen's "destination" extra of 1 and as
        // the order's CHENGSHIID of 1.
        port.setSelection(1);
        pickDate(send, R.id.start_date_tv, 2026, 12, 1);
        pickDate(send, R.id.end_date_tv, 2026, 12, 3);
        ((Spinner) send.findViewById(R.id.kind_sp)).setSelection(1);
        ((EditText) send.findViewById(R.id.customer_no_et)).setText("KH2026");
        ((EditText) send.findViewById(R.id.extract_no_et)).setText("TD2026");
        ((EditText) send.findViewById(R.id.ship_name_et)).setText("中远之星");
        ((EditText) send.findViewById(R.id.voyage_et)).setText("V088");
        // With no container chosen, the send is refused.
        click(send, R.id.send_btn);
        assertEquals("请完善订单信息", ShadowToast.getTextOfLatestToast());
        click(send, R.id.container_type_tv);
        Intent containers = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(1, containers.getIntExtra("destination", 0));
        // no containers come back: nothing to send
        shadowOf(send).receiveResult(containers, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("beans", new ArrayList<ContainerBean>()));
        ShadowToast.reset();
        // An empty container list coming back still leaves the order incomplete. Toasts were
        // cleared, so this toast is a new one.
        click(send, R.id.send_btn);
        assertEquals("请完善订单信息", ShadowToast.getTextOfLatestToast());
        click(send, R.id.container_type_tv);
        containers = shadowOf(send).getNextStartedActivityForResult().intent;
        ArrayList<ContainerBean> beans = new ArrayList<>();
        // One container priced "800.0元". The server stores yunjia as 800.0, without the unit.
        beans.add(new ContainerBean(1, "20GP", "深圳南山", "1-10", "800.0元", "2026-12-02 08:00:00"));
        shadowOf(send).receiveResult(containers, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("beans", beans));
        assertEquals("20GP", text(send, R.id.container_type_tv));
        click(send, R.id.send_btn);
        await(send::isFinishing);
        JsonObject order = server.orders.get(0);
        // A new order starts at status 1, and the kind at spinner position 1 is stored in PINLEI.
        assertEquals("1", order.get("YUNDANZHUANGTAI").getAsString());
        assertEquals(1, order.get("CHENGSHIID").getAsInt());
        assertEquals("普货", order.get("PINLEI").getAsString());
        assertEquals("800.0", server.containers.get(0).get("yunjia").getAsString());

        // Opening the posted order again with "modify" and its bean puts the screen into edit
        // mode.
        Intent modify = new Intent(RuntimeEnvironment.getApplication(), QuickSendActivity.class)
                .putExtra("from", "modify").putExtra("bean", Backend.bean(order));
        // the ports come after the order's containers; the port's first report, the order's own
        // port, keeps them
        server.slow.add("findMudigangkou");
        // The port list is delayed, so it arrives after the order's containers.
        QuickSendActivity change = Robolectric.buildActivity(QuickSendActivity.class, modify).setup().get();
        Spinner destination = (Spinner) change.findViewById(R.id.destination_et);
        // The button reads edit, and the order's own port, at position 1, is selected.
        await(() -> "编辑".equals(text(change, R.id.send_btn)) && destination.getSelectedItemPosition() == 1);
        // Advances the main looper by one second, so delayed answers get to run before the
        // container label is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "20GP".equals(text(change, R.id.container_type_tv)));
        // Fields are locked in edit mode. The first tap unlocks them, and the second tap with a
        // confirm saves the new ship name.
        assertFalse(change.findViewById(R.id.ship_name_et).isEnabled());
        click(change, R.id.send_btn);
        ((EditText) change.findViewById(R.id.ship_name_et)).setText("中远之光");
        click(change, R.id.send_btn);
        confirm();
        await(change::isFinishing);
        assertEquals("中远之光", server.orders.get(0).get("CHUANMING").getAsString());
    }

    @Test
    public void addContainersWithTheirPrice() throws InterruptedException {
        // The departure and destination extras are both 1, and the type screen's price request
        // depends on them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerListActivity.class).putExtra("send", 1).putExtra("destination", 1);
        ContainerListActivity list = Robolectric.buildActivity(ContainerListActivity.class, intent).setup().get();
        // The add button opens the type selector for a result.
        click(list, R.id.right_btn);
        Intent select = shadowOf(list).getNextStartedActivityForResult().intent;
        SelectContainerTypeActivity type = Robolectric.buildActivity(SelectContainerTypeActivity.class, select).setup().get();
        Spinner types = (Spinner) type.findViewById(R.id.type_sp);
        await(() -> types.getAdapter() != null);
        // the answer for an earlier choice comes last and is dropped
        server.slow.add("getPrice");
        // Type 2, then weight 3, then weight 2 quickly, with getPrice delayed. The weight-3 answer
        // may arrive after the weight-2 answer, and the price shown must stay at 1500.0元.
        types.setSelection(2);
        Spinner weight = (Spinner) type.findViewById(R.id.total_weight_et);
        weight.setSelection(3);
        Backend.await(() -> true);
        weight.setSelection(2);
        await(() -> "1500.0元".equals(text(type, R.id.per_price_et)));
        // Sleeping and then settling gives any late answer time to arrive and be handled before
        // the price is checked again.
        Thread.sleep(600);
        Backend.settle();
        assertEquals("1500.0元", text(type, R.id.per_price_et));
        click(type, R.id.right_btn);
        // Without an address and a pick time, saving is refused.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        click(type, R.id.pick_addr_tv);
        Intent address = shadowOf(type).getNextStartedActivityForResult().intent;
        assertEquals(AddressManageActivity.class.getName(), address.getComponent().getClassName());
        // The address screen's result carries the address string, which the type screen shows.
        shadowOf(type).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("address", "广东省深圳市南山区科技园"));
        pickDate(type, R.id.pick_time_tv, 2026, 12, 2);
        assertTrue(text(type, R.id.pick_time_tv).startsWith("2026-12-02"));
        click(type, R.id.right_btn);
        assertTrue(type.isFinishing());
        // The type screen's result is passed back to the container list by hand, since the two
        // activities are not linked here.
        shadowOf(list).receiveResult(select, Activity.RESULT_OK, shadowOf(type).getResultIntent());
        ListView rows = (ListView) list.findViewById(R.id.container_lv);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // Type position 2 shows as 40GP. Deleting with a confirm empties the list.
        assertEquals("40GP", ((TextView) row.findViewById(R.id.type_tv)).getText().toString());
        row.findViewById(R.id.del_iv).performClick();
        confirm();
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void sendWithoutThePortsIsRefused() {
        // Without the port list, the order cannot be completed, and the container screen will not
        // open without a region and a port.
        server.failing.add("findMudigangkou");
        QuickSendActivity send = Robolectric.setupActivity(QuickSendActivity.class);
        Backend.settle();
        pickDate(send, R.id.start_date_tv, 2026, 12, 1);
        pickDate(send, R.id.end_date_tv, 2026, 12, 3);
        ((EditText) send.findViewById(R.id.customer_no_et)).setText("KH2026");
        ((EditText) send.findViewById(R.id.ship_name_et)).setText("中远之星");
        ((EditText) send.findViewById(R.id.voyage_et)).setText("V088");
        click(send, R.id.send_btn);
        assertEquals("请完善订单信息", ShadowToast.getTextOfLatestToast());
        click(send, R.id.container_type_tv);
        assertEquals("请先选择地区和目的港", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderTabAsksForEachPageOnceAndKeepsThemWhenRebuilt() {
        // 25 posted orders: a first page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) {
            Backend.order(1, null);
        }
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        OrderStatusFragment tab = OrderStatusFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView list = (ListView) host.findViewById(R.id.order_lv);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        // Two identical near-end scroll reports must request only one more page, giving 25 rows
        // and not 30.
        shadowOf(list).getOnScrollListener().onScroll(list, 12, 7, 20);
        shadowOf(list).getOnScrollListener().onScroll(list, 12, 7, 20);
        await(() -> list.getAdapter().getCount() == 25);
        Backend.settle();
        assertEquals(25, list.getAdapter().getCount());
        // the tab's view is made again, as a pager does: it starts from the first page
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        ListView rebuilt = (ListView) host.findViewById(R.id.order_lv);
        await(() -> rebuilt.getAdapter() != null && rebuilt.getAdapter().getCount() == 20);
    }

    @Test
    public void orderTabsCancelChangeRateAndTheDriversProfile() {
        // One posted order, and orders at statuses 3 and 6 for driver "3", one per tab.
        JsonObject posted = Backend.order(1, null);
        Backend.order(3, "3");
        JsonObject done = Backend.order(6, "3");
        ListView waiting = tab(0, 1);
        View row = waiting.getAdapter().getView(0, null, waiting);
        row.findViewById(R.id.modify_tv).performClick();
        // The tap starts from the list's own activity, and that activity's shadow holds the intent
        // started with "from" set to modify.
        Intent modify = shadowOf((Activity) waiting.getContext()).getNextStartedActivity();
        assertEquals("modify", modify.getStringExtra("from"));
        row.findViewById(R.id.del_tv).performClick();
        confirm();
        await(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling removes the posted order from the server's list.
        assertTrue(server.orders.indexOf(posted) < 0);
        ListView moving = tab(1, 1);
        // The moving tab shows driver "3"'s name, and its logo opens that driver's profile with
        // the plate.
        assertEquals("联系人:王师傅", ((TextView) moving.getAdapter().getView(0, null, moving).findViewById(R.id.name_tv)).getText().toString());
        moving.getAdapter().getView(0, null, moving).findViewById(R.id.logo_iv).performClick();
        Intent driver = shadowOf((Activity) moving.getContext()).getNextStartedActivity();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, driver).setup().get();
        await(() -> "粤B66666".equals(text(profile, R.id.car_number_et)));
        ListView finished = tab(2, 1);
        // The rate link of the finished order opens the rating screen. No rating layout is tapped,
        // and 5.0 is stored in SIJIPINGFEN.
        finished.getAdapter().getView(0, null, finished).findViewById(R.id.comment_tv).performClick();
        Intent rate = shadowOf((Activity) finished.getContext()).getNextStartedActivity();
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, rate).setup().get();
        ((EditText) evaluate.findViewById(R.id.evaluate_et)).setText("司机很专业");
        click(evaluate, R.id.submit_btn);
        await(evaluate::isFinishing);
        assertEquals("5.0", done.get("SIJIPINGFEN").getAsString());
    }
}
