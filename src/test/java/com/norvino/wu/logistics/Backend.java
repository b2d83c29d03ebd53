package com.norvino.wu.logistics;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvino.wu.logistics.bean.DriverBean;
import com.norvino.wu.logistics.bean.OrderBean;
import com.norvino.wu.logistics.bean.ShipperBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import butterknife.internal.DebouncingOnClickListener;
import server.StubServer;

/**
 * Test helper: the stand-in back end on 127.0.0.1, with the app's server setting pointed at it,
 * and waiting on the main looper for answers that come back from Retrofit's threads.
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    /** The back end, started once and set back to its data file's state. */
    public static StubServer start() {
        try {
            if (server == null) {
                server = new StubServer(0, Paths.get("stubs/server/data.json"));
                System.setProperty("server.url", server.url());
            }
            server.reset();
            // a tap at the end of an earlier test left ButterKnife's taps blocked until its looper ran
            Field enableAgain = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
            enableAgain.setAccessible(true);
            ((Runnable) enableAgain.get(null)).run();
            return server;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A form post to the back end, as the app sends it. */
    public static JsonElement post(String action, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + action + ".action").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Signs in the account with that id through MyApplication, as the login screen leaves it. */
    public static void signIn(String id) {
        MyApplication.application.setId(id);
        JsonObject driver = find(server.drivers, id);
        if (driver != null) {
            MyApplication.application.setDriverBean(new Gson().fromJson(driver, DriverBean.class));
        } else {
            MyApplication.application.setShipperBean(new Gson().fromJson(find(server.shippers, id), ShipperBean.class));
        }
        MyApplication.application.setIsLogin(true);
    }

    /** A row of the back end's state by its ID. */
    public static JsonObject find(Iterable<JsonObject> rows, Object id) {
        for (JsonObject row : rows) {
            if (row.get("ID").getAsString().equals(String.valueOf(id))) {
                return row;
            }
        }
        return null;
    }

    /**
     * An order of shipper 11 from 深圳 to 盐田港 with one 20GP container, posted and then moved to
     * the given status with the given driver (null for none).
     */
    public static JsonObject order(int status, String driverId) {
        post("releaseOrder", "pinLei=普货&yongHuId=11&token=KH" + server.orders.size() + "&yingHuangToken=YH" + server.orders.size()
                + "&xiangXing=1&zhongLiang=1-10&yunJia=800&tiDanHao=TD01&chuanMing=中远&hangCi=V01&muDiGang=1"
                + "&kaiGangShiJian=2026-12-01 08:00:00&jieGangShiJian=2026-12-03 08:00:00"
                + "&zhuangHuoShiJian=2026-12-02 08:00:00&zhuangGuiDiZhi=深圳南山&FaHuoChengShi=1");
        JsonObject order = server.orders.get(server.orders.size() - 1);
        order.addProperty("YUNDANZHUANGTAI", String.valueOf(status));
        if (driverId != null) {
            order.addProperty("SIJIID", driverId);
        }
        return order;
    }

    /** The order as the app's lists hand it on (OrderBean.DataBean, names joined). */
    public static OrderBean.DataBean bean(JsonObject order) {
        return new Gson().fromJson(post("getDingDanById", "id=" + order.get("ID").getAsString()), OrderBean.DataBean.class);
    }

    /** Taps a view; ButterKnife drops a tap that comes before the main looper has run. */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Confirms the latest dialog with its positive button. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button ok = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a date field and picks that day (month 1 to 12) in the time picker. */
    public static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the image view shows a picture (a bitmap) instead of its placeholder shape. */
    public static void awaitPicture(Activity activity, int id) {
        await(() -> ((ImageView) activity.findViewById(id)).getDrawable() instanceof BitmapDrawable);
    }

    /** Lets answers still on their way come in: waits a moment, then idles the main looper. */
    public static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the loading dialog (ResponseDialog's) is still shown. */
    public static boolean loadingShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
