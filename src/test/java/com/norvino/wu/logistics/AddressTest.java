/*
 * Drives the address screens under Robolectric against the stub back end, which is reset and
 * signed in as account "1" before each test. One test adds an address through the edit form and
 * another by a direct post, then edits, moves the default, deletes, and picks an address in the
 * "send" mode. The other test makes chosen actions fail and checks each failure toast, and checks
 * that the area popup asks again. The helpers wait on the main looper through Backend.await, since
 * answers arrive from Retrofit's threads.
 */
package com.norvino.wu.logistics;

import static com.norvino.wu.logistics.Backend.await;
import static com.norvino.wu.logistics.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvino.wu.logistics.common.AddOrModifyAddressActivity;
import com.norvino.wu.logistics.common.AddressManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * The shared stub; the tests read its addresses rows and change its failing set directly.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // start resets the stub to its data file, so rows added by one test never reach the next.
        server = Backend.start();
        Backend.signIn("1");
    }

    /**
     * Waits until the list has an adapter with exactly rows items, failing after ten seconds; it
     * serves both to fetch the list and to assert its size.
     */
    private static ListView list(Activity host, int rows) {
        ListView list = (ListView) host.findViewById(R.id.address_lv);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Builds a fresh row view from the adapter's current data, so each call reflects the latest
     * change; that is why the test calls it again after every step.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Fills the form the host started and hands its result back to the host. */
    private static void fill(AddressManageActivity host, String contact) {
        // getNextStartedActivityForResult consumes the started intent, so fill must follow exactly
        // one start of the form.
        Intent form = shadowOf(host).getNextStartedActivityForResult().intent;
        AddOrModifyAddressActivity edit = Robolectric.buildActivity(AddOrModifyAddressActivity.class, form).setup().get();
        // The area text fills only once the first province, city and area have come back, hence
        // the wait on area_tv.
        click(edit, R.id.area_layout);
        TextView area = (TextView) edit.findViewById(R.id.area_tv);
        await(() -> "广东省深圳市南山区".equals(area.getText().toString()));
        ((EditText) edit.findViewById(R.id.detail_address_et)).setText("科技园一路1号");
        ((EditText) edit.findViewById(R.id.contact_et)).setText(contact);
        ((EditText) edit.findViewById(R.id.tel_et)).setText("13600000000");
        click(edit, R.id.ok_btn);
        // Saving posts the form, and the activity finishes only after the back end answers.
        await(edit::isFinishing);
        // Hands the form's result back with the same request intent, as onActivityResult would;
        // the host reloads its list from that.
        shadowOf(host).receiveResult(form, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    @Test
    public void addChangeDefaultDeleteAndPickAddresses() {
        AddressManageActivity host = Robolectric.setupActivity(AddressManageActivity.class);
        // The reset data holds no address for account 1.
        list(host, 0);
        click(host, R.id.add_address_btn);
        fill(host, "张三");
        // The already open host does not see a directly posted row, so a new host is set up for
        // two rows.
        Backend.post("addChangYongDiZhi", "yongHuId=1&shengFenId=1&chengShiId=2&quYuId=3&diZhi=天河路2号&lianXiRen=李四&dianHua=13500000000");
        host = Robolectric.setupActivity(AddressManageActivity.class);
        ListView list = list(host, 2);
        // Row 0 is the one added through the form; its text joins area, detail, contact and phone
        // with commas.
        assertEquals("广东省深圳市南山区,科技园一路1号,张三,13600000000", ((TextView) row(list, 0).findViewById(R.id.address_tv)).getText().toString());
        row(list, 0).findViewById(R.id.modify_tv).performClick();
        fill(host, "王五");
        // The edit rewrites the stub's first row in place rather than adding a third.
        assertEquals("王五", server.addresses.get(0).get("LIANXIREN").getAsString());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.address_tv)).getText().toString().contains("王五"));
        row(list, 1).findViewById(R.id.set_default_btn).performClick();
        await(() -> server.addresses.get(1).get("SHIFOUMOREN").getAsInt() == 1);
        await(() -> ((CheckedTextView) row(list, 1).findViewById(R.id.set_default_btn)).isChecked());
        // Moving the default to row 0 clears it on row 1, so only one row is the default at a
        // time.
        row(list, 0).findViewById(R.id.set_default_btn).performClick();
        await(() -> server.addresses.get(0).get("SHIFOUMOREN").getAsInt() == 1);
        assertEquals(0, server.addresses.get(1).get("SHIFOUMOREN").getAsInt());
        // the default, last in the list, is deleted; another row then becomes the default
        row(list, 1).findViewById(R.id.set_default_btn).performClick();
        await(() -> ((CheckedTextView) row(list, 1).findViewById(R.id.set_default_btn)).isChecked());
        row(list, 1).findViewById(R.id.del_tv).performClick();
        // The list shrinks to one row, both on screen and in the stub.
        list(host, 1);
        assertEquals(1, server.addresses.size());
        row(list, 0).findViewById(R.id.set_default_btn).performClick();
        await(() -> ((CheckedTextView) row(list, 0).findViewById(R.id.set_default_btn)).isChecked());
        // With from=send, tapping a row returns that address to the caller instead of opening it.
        Intent send = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class).putExtra("from", "send");
        AddressManageActivity pick = Robolectric.buildActivity(AddressManageActivity.class, send).setup().get();
        list(pick, 1).performItemClick(null, 0, 0);
        assertTrue(pick.isFinishing());
        // The returned address joins area and detail with no separator.
        assertEquals("广东省深圳市南山区科技园一路1号", shadowOf(pick).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void failedAddressRequestsAreToldAndAskedAgain() {
        // One address for account 1 gives the list a row to act on.
        Backend.post("addChangYongDiZhi", "yongHuId=1&shengFenId=1&chengShiId=1&quYuId=1&diZhi=科技园&lianXiRen=张三&dianHua=13600000000");
        // The stub answers each action named in failing with a failure; four actions fail here.
        server.failing.addAll(java.util.Arrays.asList("editMoRenDiZhi", "deleteDiZhi", "getAllShengfen", "getChengShiByShengfenid"));
        AddressManageActivity host = Robolectric.setupActivity(AddressManageActivity.class);
        ListView list = list(host, 1);
        row(list, 0).findViewById(R.id.set_default_btn).performClick();
        await(() -> "设置默认地址失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        row(list, 0).findViewById(R.id.del_tv).performClick();
        await(() -> "删除地址失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed delete leaves the row in the list.
        assertEquals(1, list.getAdapter().getCount());
        AddOrModifyAddressActivity edit = Robolectric.setupActivity(AddOrModifyAddressActivity.class);
        click(edit, R.id.area_layout);
        await(() -> "获取省份失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed province request closes the area popup again.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Provinces now load, but cities still fail.
        server.failing.remove("getAllShengfen");
        click(edit, R.id.area_layout);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Spinner provinces = (Spinner) popup.getContentView().findViewById(R.id.province_sp);
        await(() -> provinces.getAdapter() != null);
        // Lets the failed city answer arrive before cities are allowed again.
        Backend.settle();
        server.failing.remove("getChengShiByShengfenid");
        TextView area = (TextView) edit.findViewById(R.id.area_tv);
        // Selecting province 1 fetches its cities and areas, and the area text shows the whole
        // chain.
        provinces.setSelection(1);
        await(() -> "浙江省宁波市北仑区".equals(area.getText().toString()));
        ((EditText) edit.findViewById(R.id.detail_address_et)).setText("北仑港区");
        ((EditText) edit.findViewById(R.id.contact_et)).setText("李四");
        ((EditText) edit.findViewById(R.id.tel_et)).setText("13500000000");
        Backend.settle();
        // another province is picked and saved before its cities come: no city or area of the
        // first is saved with it
        server.failing.add("getChengShiByShengfenid");
        // Calls the listener directly so the change is made while city requests fail.
        provinces.getOnItemSelectedListener().onItemSelected(provinces, null, 0, 0);
        // performClick does not idle the looper first, unlike click, so the save runs before any
        // city answer is handled; the refusal toast shows the earlier city and area were dropped.
        edit.findViewById(R.id.ok_btn).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
