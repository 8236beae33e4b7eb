/*
 * Robolectric tests of the login screen's jobs against the stub server: quick login by SMS code,
 * account login, third-party login, registering and resetting a password. Each flow first checks
 * the input toasts, then switches a named endpoint to fail with AppHost.failing to check the
 * failure toast and that the button stays usable, then lets it succeed. Codes are read from the
 * stub's store with smsCode, and a login is confirmed through the user SPUtil keeps and the name
 * the Me tab shows. Two tests close a screen while its code request is still pending, and
 * AppHost.settle waits for that answer to arrive with no screen left to update.
 */
package com.belvaren.dining;

import android.view.View;

import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.personal.acticity.AgreementActivity;
import com.belvaren.dining.module.personal.acticity.ForgetPWActivity;
import com.belvaren.dining.module.personal.acticity.LoginActivity;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13 "Login": quick login by SMS code, account login, third-party login, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void quickLoginBySmsCode() {
        MainActivity main = AppHost.startToMain();
        LoginActivity login = openLogin(main);

        click(login, R.id.code_fasrlogin_fragment);
        // An empty number is rejected before any request is sent.
        toast("请输入手机号！");
        // Seven digits, short of the eleven the later numbers have.
        type(login, R.id.account_et_fastlogin_fragment, "1370000");
        click(login, R.id.code_fasrlogin_fragment);
        toast("手机号位数不对!");
        // a number the server refuses, then a request that fails: the button asks again
        type(login, R.id.account_et_fastlogin_fragment, "23700001111");
        click(login, R.id.code_fasrlogin_fragment);
        toast("验证码获取失败");
        type(login, R.id.account_et_fastlogin_fragment, "13700001111");
        AppHost.failing("User/sendUserSMS", true);
        expectToast(() -> click(login, R.id.code_fasrlogin_fragment), "验证码获取失败");
        // Still clickable after a failed request, so no countdown has started.
        assertTrue(login.findViewById(R.id.code_fasrlogin_fragment).isClickable());
        AppHost.failing("User/sendUserSMS", false);
        click(login, R.id.code_fasrlogin_fragment);
        toast("验证码获取成功");
        // The pattern accepts 50 to 59 seconds, so it matches once the countdown is running.
        AppHost.waitUntil(() -> text(login, R.id.code_fasrlogin_fragment).matches("5\\d秒后重发"), 5000, 50);

        click(login, R.id.btn_fastlogin_fragment);
        toast("请输入验证码！");
        // A wrong code; the right one is read from the stub below.
        type(login, R.id.code_et_fastlogin_fragment, "1234");
        click(login, R.id.btn_fastlogin_fragment);
        toast("验证码错误");
        type(login, R.id.code_et_fastlogin_fragment, smsCode("13700001111"));
        click(login, R.id.btn_fastlogin_fragment);
        toast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals("13700001111", SPUtil.getInstance().getUser().getMobile());
        // The name shown ends with the last four digits of the mobile number, 1111.
        AppHost.waitUntil(() -> "用户1111".equals(text(main, R.id.name_usercenter_main)), 5000, 50);

        // leaving the screen while a code is on its way: its answer finds no screen to update
        ActivityController<LoginActivity> left = Robolectric.buildActivity(LoginActivity.class).setup();
        type(left.get(), R.id.account_et_fastlogin_fragment, "13700002222");
        left.get().findViewById(R.id.code_fasrlogin_fragment).performClick();
        // The screen is torn down right after the click; settle lets the pending answer arrive,
        // and the test passes if nothing fails then.
        left.pause().stop().destroy();
        AppHost.settle(1000);
    }

    @Test
    public void accountLoginWrongThenRightPasswordAndForgotten() {
        MainActivity main = AppHost.startToMain();
        LoginActivity login = openLogin(main);
        click(login, R.id.login_account_login_fragment);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login).getVisibility());

        // With both fields empty the password check comes first, so its toast shows before the
        // account one.
        click(login, R.id.btn_login_fragment);
        toast("请输入密码");
        type(login, R.id.pw_et_login_fragment, "123456");
        click(login, R.id.btn_login_fragment);
        toast("请输入账号");
        type(login, R.id.account_et_login_fragment, "13800000000");
        type(login, R.id.pw_et_login_fragment, "wrong1");
        click(login, R.id.btn_login_fragment);
        toast("账号或密码错误");
        // A refused login stores no user.
        assertEquals(null, SPUtil.getInstance().getUser());

        click(login, R.id.forget_tv_login_fragment);
        // The forgotten-password link starts its screen; this test stays on the login screen.
        assertStarted(login, ForgetPWActivity.class);

        // The account typed above is kept; only the password is replaced with the right one.
        type(login, R.id.pw_et_login_fragment, "123456");
        AppHost.failing("User/cmsLogin", true);
        click(login, R.id.btn_login_fragment);
        toast("登录失败");
        AppHost.failing("User/cmsLogin", false);
        click(login, R.id.btn_login_fragment);
        toast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals("1", SPUtil.getInstance().getUser().getUid());
        AppHost.waitUntil(() -> "食客小明".equals(text(main, R.id.name_usercenter_main)), 5000, 50);
        // The favourites row shows only after a login.
        assertEquals(View.VISIBLE, main.findViewById(R.id.collection_usercenter_main).getVisibility());
    }

    @Test
    public void thirdPartyLogin() {
        MainActivity main = AppHost.startToMain();
        LoginActivity login = openLogin(main);
        AppHost.failing("User/thirdLogin", true);
        // The third-party login button, whose request fails here and succeeds next.
        click(login, R.id.login_weixin_login_fragment);
        toast("登陆失败");
        AppHost.failing("User/thirdLogin", false);
        click(login, R.id.login_weixin_login_fragment);
        toast("登录成功");
        assertTrue(login.isFinishing());
        String uid = SPUtil.getInstance().getUser().getUid();
        Store st = StubServer.state();
        synchronized (st) {
            // The stub records the provider on the user it created, and the stored user carries
            // the nickname the stub gave it.
            assertEquals("wechat", st.users.get(uid).third);
            assertEquals(st.users.get(uid).nickname, SPUtil.getInstance().getUser().getNickname());
        }
        AppHost.waitUntil(() -> text(main, R.id.name_usercenter_main).startsWith("Wechat用户"), 5000, 50);
    }

    @Test
    public void registerWithCodeAndPasswordRules() {
        MainActivity main = AppHost.startToMain();
        LoginActivity login = openLogin(main);
        click(login, R.id.tv_login_register);
        // The register link switches the same screen into its register form.
        assertEquals("注册", text(login, R.id.title_stilte_layout));
        click(login, R.id.user_agreement_register_fragment);
        assertStarted(login, AgreementActivity.class);

        type(login, R.id.account_et_register_fragment, "13711112222");
        AppHost.failing("User/sendUserSMS", true);
        click(login, R.id.code_tv_registre_fragment);
        toast("获取验证码失败");
        assertTrue(login.findViewById(R.id.code_tv_registre_fragment).isClickable());
        AppHost.failing("User/sendUserSMS", false);
        click(login, R.id.code_tv_registre_fragment);
        toast("验证码获取成功");
        // This countdown reads 100 to 119 seconds, unlike the quick-login one.
        AppHost.waitUntil(() -> text(login, R.id.code_tv_registre_fragment).matches("1[01]\\d秒"), 5000, 50);
        click(login, R.id.btn_register_fragment);
        // The checks run in order: code, empty password, then length, where 5 characters are too
        // short and 13 too long.
        toast("验证码不能为空!");
        type(login, R.id.code_et_register_fragment, smsCode("13711112222"));
        click(login, R.id.btn_register_fragment);
        toast("密码不能为空");
        type(login, R.id.pw_et_register_fragment, "12345");
        click(login, R.id.btn_register_fragment);
        toast("密码太短");
        type(login, R.id.pw_et_register_fragment, "1234567890123");
        click(login, R.id.btn_register_fragment);
        toast("密码太长");
        // A wrong code with a valid password fails at the server.
        type(login, R.id.code_et_register_fragment, "1234");
        type(login, R.id.pw_et_register_fragment, "abc123");
        click(login, R.id.btn_register_fragment);
        toast("验证失败");
        type(login, R.id.account_et_register_fragment, "13711112222");
        type(login, R.id.code_et_register_fragment, smsCode("13711112222"));
        type(login, R.id.pw_et_register_fragment, "abc123");
        AppHost.failing("User/cmsReg", true);
        click(login, R.id.btn_register_fragment);
        toast("注册失败");
        AppHost.failing("User/cmsReg", false);
        click(login, R.id.btn_register_fragment);
        toast("注册成功");
        assertTrue(login.isFinishing());
        String uid = SPUtil.getInstance().getUser().getUid();
        Store st = StubServer.state();
        synchronized (st) {
            // The stub keeps the password as typed, so the test can compare it directly.
            assertEquals("13711112222", st.users.get(uid).mobile);
            assertEquals("abc123", st.users.get(uid).password);
        }
        AppHost.waitUntil(() -> "用户2222".equals(text(main, R.id.name_usercenter_main)), 5000, 50);
    }

    @Test
    public void resetPasswordThenLoginWithNewOne() {
        MainActivity main = AppHost.startToMain();
        LoginActivity login = openLogin(main);
        click(login, R.id.login_account_login_fragment);
        click(login, R.id.forget_tv_login_fragment);
        ForgetPWActivity forget = AppHost.next(login, ForgetPWActivity.class);
        idle();
        assertEquals("找回密码", text(forget, R.id.title_stilte_layout));

        type(forget, R.id.phone_et_findpw_fragment, "13800000000");
        AppHost.failing("User/sendUserSMS", true);
        click(forget, R.id.tv_findpw_fragment);
        toast("验证码获取失败");
        assertTrue(forget.findViewById(R.id.tv_findpw_fragment).isClickable());
        AppHost.failing("User/sendUserSMS", false);
        click(forget, R.id.tv_findpw_fragment);
        toast("验证码获取成功");
        type(forget, R.id.code_et_findpw_fragment, "1234");
        // The title's right button first checks the code; after that it reads differently and
        // shows the reset fields.
        click(forget, R.id.right_stitle_layout);
        toast("验证码错误");
        type(forget, R.id.code_et_findpw_fragment, smsCode("13800000000"));
        click(forget, R.id.right_stitle_layout);
        toast("验证成功");
        assertEquals("完成", text(forget, R.id.right_stitle_layout));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.reset_ll_findpw).getVisibility());

        click(forget, R.id.right_stitle_layout);
        toast("请输入密码");
        type(forget, R.id.pw_1_findpw, "12345");
        click(forget, R.id.right_stitle_layout);
        toast("密码不能太短");
        type(forget, R.id.pw_1_findpw, "1234567890123");
        click(forget, R.id.right_stitle_layout);
        toast("密码不能太长");
        type(forget, R.id.pw_1_findpw, "newpw1");
        click(forget, R.id.right_stitle_layout);
        toast("请输入确认密码");
        type(forget, R.id.pw_2_findpw, "newpw2");
        click(forget, R.id.right_stitle_layout);
        toast("俩次密码不一致！");
        // A mismatch clears the first field, so both are typed again below.
        assertEquals("", text(forget, R.id.pw_1_findpw));
        type(forget, R.id.pw_1_findpw, "newpw1");
        type(forget, R.id.pw_2_findpw, "newpw1");
        AppHost.failing("User/cmsResetPwd", true);
        click(forget, R.id.right_stitle_layout);
        toast("密码重置失败");
        // A failed reset keeps the screen open so the user can retry.
        assertFalse(forget.isFinishing());
        AppHost.failing("User/cmsResetPwd", false);
        click(forget, R.id.right_stitle_layout);
        toast("密码重置成功");
        assertTrue(forget.isFinishing());
        Store st = StubServer.state();
        synchronized (st) {
            assertEquals("newpw1", st.users.get("1").password);
        }

        // The login screen is still open under the reset screen; the old password must now be
        // refused.
        type(login, R.id.account_et_login_fragment, "13800000000");
        type(login, R.id.pw_et_login_fragment, "123456");
        click(login, R.id.btn_login_fragment);
        toast("账号或密码错误");
        type(login, R.id.pw_et_login_fragment, "newpw1");
        click(login, R.id.btn_login_fragment);
        toast("登录成功");
        assertEquals("1", SPUtil.getInstance().getUser().getUid());

        // leaving the screen while a code is on its way: its answer finds no screen to update
        ActivityController<ForgetPWActivity> left = Robolectric.buildActivity(ForgetPWActivity.class).setup();
        type(left.get(), R.id.phone_et_findpw_fragment, "13800000000");
        left.get().findViewById(R.id.tv_findpw_fragment).performClick();
        left.pause().stop().destroy();
        AppHost.settle(1000);
    }

    /**
     * Returns the code the stub made for this number, read under the store's lock; null if none
     * was sent.
     */
    static String smsCode(String mobile) {
        Store st = StubServer.state();
        synchronized (st) {
            return st.smsCodes.get(mobile);
        }
    }

    /** Me tab, login row, as a user reaches the login screen. */
    static LoginActivity openLogin(MainActivity main) {
        meTab(main);
        main.findViewById(R.id.login_usercenter_main).performClick();
        LoginActivity login = AppHost.next(main, LoginActivity.class);
        idle();
        return login;
    }
}
