package com.norvino.wu.logistics;

import static com.norvino.wu.logistics.Backend.await;
import static com.norvino.wu.logistics.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvino.wu.logistics.common.LoginActivity;
import com.norvino.wu.logistics.common.ModifyPwdActivity;
import com.norvino.wu.logistics.common.RegActivity;
import com.norvino.wu.logistics.common.ResetPwdActivity;
import com.norvino.wu.logistics.common.SettingActivity;
import com.norvino.wu.logistics.common.WebViewActivity;
import com.norvino.wu.logistics.driver.DriverHomeActivity;
import com.norvino.wu.logistics.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Types the phone, asks for a code and types the code the back end sent. */
    private void typeCode(Activity activity, String phone) {
        type(activity, R.id.tel_et, phone);
        click(activity, R.id.code_btn);
        await(() -> "发送成功,请注意接收".equals(toast()));
        type(activity, R.id.code_et, server.codes.get(phone));
    }

    private LoginActivity login() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        await(() -> toast() != null || login.isFinishing());
        return login;
    }

    @Test
    public void registerWithCodeAndTerms() {
        LoginActivity login = login();
        click(login, R.id.reg_tv);
        assertEquals(RegActivity.class.getName(), started(login));
        RegActivity reg = Robolectric.setupActivity(RegActivity.class);
        click(reg, R.id.agree_tv);
        Intent terms = shadowOf(reg).getNextStartedActivity();
        assertEquals(4, terms.getIntExtra("type", 0));
        typeCode(reg, "13700000009");
        ((CheckBox) reg.findViewById(R.id.agree_box)).setChecked(true);
        type(reg, R.id.pwd_et, "secret1");
        click(reg, R.id.reg_btn);
        await(reg::isFinishing);
        assertEquals("13700000009", shadowOf(reg).getResultIntent().getStringExtra("name"));
        JsonObject driver = server.drivers.get(server.drivers.size() - 1);
        assertEquals("13700000009", driver.get("SHOUJIHAOMA").getAsString());
        assertEquals(0, driver.get("SHIFOUSHENHE").getAsInt());
    }

    @Test
    public void registerRefusesWrongCodeMissingTermsAndTakenPhone() {
        RegActivity reg = Robolectric.setupActivity(RegActivity.class);
        typeCode(reg, "13700000008");
        type(reg, R.id.pwd_et, "secret1");
        click(reg, R.id.reg_btn);
        assertEquals("请勾选同意协议", toast());
        ((CheckBox) reg.findViewById(R.id.agree_box)).setChecked(true);
        type(reg, R.id.code_et, "x" + server.codes.get("13700000008"));
        click(reg, R.id.reg_btn);
        assertEquals("验证码错误", toast());
        type(reg, R.id.tel_et, "13800000001");
        type(reg, R.id.code_et, server.codes.get("13700000008"));
        click(reg, R.id.reg_btn);
        await(() -> "用户名/手机号已经存在".equals(toast()));
        assertEquals(3, server.drivers.size());
    }

    @Test
    public void signInRemembersAndSignsInAgainByItself() {
        LoginActivity login = login();
        assertTrue(((CheckBox) login.findViewById(R.id.auto_login_box)).isChecked());
        type(login, R.id.username_et, "13800000001");
        type(login, R.id.pwd_et, "123456");
        click(login, R.id.login_btn);
        await(login::isFinishing);
        assertTrue(MyApplication.application.isLogin());
        assertEquals("张师傅", MyApplication.application.getDriverBean().CHEZHUMING);
        assertEquals("13800000001", PreferencesUtils.getString(login, "DRIVER_USERNAME"));
        MyApplication.application.setIsLogin(false);
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        await(again::isFinishing);
        assertTrue(MyApplication.application.isLogin());
        click(login, R.id.forget_tv);
        assertEquals(ResetPwdActivity.class.getName(), started(login));
    }

    @Test
    public void signInTellsWrongPasswordFromUnknownPhone() {
        LoginActivity login = login();
        type(login, R.id.username_et, "13800000001");
        type(login, R.id.pwd_et, "wrong");
        click(login, R.id.login_btn);
        await(() -> "密码错误".equals(toast()));
        type(login, R.id.username_et, "13000000000");
        click(login, R.id.login_btn);
        await(() -> "手机号不存在".equals(toast()));
        assertFalse(MyApplication.application.isLogin());
    }

    @Test
    public void failedSignInAndRegistrationCloseTheLoadingDialogAndTell() {
        server.failing.add("login");
        LoginActivity login = login();
        type(login, R.id.username_et, "13800000001");
        type(login, R.id.pwd_et, "123456");
        ShadowToast.reset();
        click(login, R.id.login_btn);
        await(() -> "登陆失败,请稍后再试".equals(toast()));
        assertFalse(Backend.loadingShown());
        server.failing.clear();
        server.failing.add("getSjxx");
        ShadowToast.reset();
        click(login, R.id.login_btn);
        await(() -> "登陆失败,请稍后再试".equals(toast()));
        assertFalse(Backend.loadingShown());
        assertFalse(login.isFinishing());
        server.failing.add("siJiZhuCe");
        RegActivity reg = Robolectric.setupActivity(RegActivity.class);
        typeCode(reg, "13700000007");
        ((CheckBox) reg.findViewById(R.id.agree_box)).setChecked(true);
        type(reg, R.id.pwd_et, "secret1");
        click(reg, R.id.reg_btn);
        await(() -> "注册失败,请稍后再试".equals(toast()));
        assertFalse(Backend.loadingShown());
    }

    @Test
    public void resetForgottenPasswordFromTheLoginScreen() {
        LoginActivity login = login();
        click(login, R.id.forget_tv);
        assertEquals(ResetPwdActivity.class.getName(), started(login));
        ResetPwdActivity reset = Robolectric.setupActivity(ResetPwdActivity.class);
        typeCode(reset, "13800000002");
        type(reset, R.id.new_pwd_et, "newpass");
        type(reset, R.id.confirm_pwd_et, "newpass");
        click(reset, R.id.complete_btn);
        await(reset::isFinishing);
        assertEquals("重置密码成功", toast());
        login = login();
        type(login, R.id.username_et, "13800000002");
        type(login, R.id.pwd_et, "newpass");
        click(login, R.id.login_btn);
        await(login::isFinishing);
        assertEquals("李师傅", MyApplication.application.getDriverBean().CHEZHUMING);
    }

    @Test
    public void resetRefusesMismatchedPasswordsAndWrongCodeBeforeAnyRequest() {
        ResetPwdActivity reset = Robolectric.setupActivity(ResetPwdActivity.class);
        typeCode(reset, "13800000002");
        type(reset, R.id.new_pwd_et, "newpass");
        type(reset, R.id.confirm_pwd_et, "other");
        click(reset, R.id.complete_btn);
        assertEquals("两次输入密码不一致", toast());
        type(reset, R.id.confirm_pwd_et, "newpass");
        type(reset, R.id.code_et, "000000x");
        click(reset, R.id.complete_btn);
        assertEquals("验证码错误", toast());
        assertEquals("123456", Backend.find(server.drivers, 2).get("MIMA").getAsString());
    }

    @Test
    public void changePasswordFromSettings() {
        Backend.signIn("1");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, R.id.modify_pwd_tv);
        assertEquals(ModifyPwdActivity.class.getName(), started(settings));
        ModifyPwdActivity modify = Robolectric.setupActivity(ModifyPwdActivity.class);
        type(modify, R.id.old_pwd_et, "bad");
        type(modify, R.id.new_pwd_et, "abc123");
        type(modify, R.id.confirm_pwd_et, "abc123");
        click(modify, R.id.complete_btn);
        await(() -> "旧密码错误".equals(toast()));
        type(modify, R.id.old_pwd_et, "123456");
        click(modify, R.id.complete_btn);
        await(modify::isFinishing);
        assertEquals("abc123", Backend.find(server.drivers, 1).get("MIMA").getAsString());
    }

    @Test
    public void settingsShowAboutAndSignOut() {
        Backend.signIn("1");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, R.id.about_tv);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(1, about.getIntExtra("type", 0));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, about).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview));
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("派车服务"));
        click(settings, R.id.logout_btn);
        assertEquals(DriverHomeActivity.class.getName(), started(settings));
        assertFalse(MyApplication.application.isLogin());
    }
}
