/*
 * Drives the account screens in Robolectric as a user would, through AppHost and against the stub
 * server. Each change is checked three ways: on screen, in the server's Store and in the user
 * cached by SPUtil. Edits go through dialogs, the album or camera and the Durban crop screen.
 * Replies arrive on io threads, so the tests pump the main looper with AppHost.waitUntil instead
 * of asserting at once. The password and bind-mobile screens are built directly with the intent
 * each expects.
 */
package com.belvaren.dining;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaren.dining.custorm.picker.WheelView;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.personal.acticity.AccountSetActivity;
import com.belvaren.dining.module.personal.acticity.BindMobileActivity;
import com.belvaren.dining.module.personal.acticity.ChangePwActivity;
import com.belvaren.dining.module.personal.acticity.SystemSetActivity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.SPUtil;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;
import com.yanzhenjie.album.ui.CameraActivity;
import com.yanzhenjie.durban.DurbanActivity;
import com.yanzhenjie.durban.view.GestureCropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13 "Account settings": nickname, introduction, sex, birthday, region, avatar and background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * Each field is first tried with input the screen must refuse, then with a valid value. The
     * final checks compare the stored server user, the cached user and the Me tab.
     */
    @Test
    public void changeNameIntroSexBirthdayAndRegion() {
        // Goes through a fresh process, a server reset, the granted permissions and the splash to
        // the main screen.
        MainActivity main = AppHost.startToMain();
        // opened while no user is stored, the screen still opens
        AccountSetActivity guest = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
        assertEquals("账户设置", text(guest, R.id.title_toolbar));
        // Login stores the user the way the login screen does, so the account screen opened next
        // shows the demo user's seeded values.
        AppHost.loginDemo();
        AccountSetActivity acc = openAccount(main);
        assertEquals("账户设置", text(acc, R.id.title_toolbar));
        assertEquals("食客小明", text(acc, R.id.tv_nickname_account_activity));
        assertEquals("爱吃爱分享", text(acc, R.id.tv_introduce_activity_account));
        assertEquals("男", text(acc, R.id.tv_sex_account_activity));
        // The seeded birthday is shown without zero padding.
        assertEquals("1990-1-3", text(acc, R.id.tv_brith_account_activity));
        assertEquals("北京", text(acc, R.id.tv_locate_account_activity));

        click(acc, R.id.nickname_activity_account_set);
        // The latest shown dialog is the one the row tap opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.changname_edit)).setText("");
        // An empty nickname must be refused with the enter-a-nickname message before the second
        // try.
        d.findViewById(R.id.changename_confirm).performClick();
        toast("请输入昵称");
        ((TextView) d.findViewById(R.id.changname_edit)).setText("火锅爱好者");
        d.findViewById(R.id.changename_confirm).performClick();
        // The label changes only after a network reply, so the main looper is run for up to 10 s
        // in 50 ms steps until the new name shows.
        AppHost.waitUntil(() -> "火锅爱好者".equals(text(acc, R.id.tv_nickname_account_activity)), 10000, 50);

        click(acc, R.id.introduce_activity_account_set);
        Dialog d2 = ShadowDialog.getLatestDialog();
        ((TextView) d2.findViewById(R.id.changint_edit)).setText("");
        d2.findViewById(R.id.changename_confirm).performClick();
        toast("请输入个人介绍");
        ((TextView) d2.findViewById(R.id.changint_edit)).setText("周末探店，平日下厨");
        d2.findViewById(R.id.changename_confirm).performClick();
        // The label shows at most the first 8 characters plus "...". The 9-character text is cut
        // before its last character, while the server keeps it whole.
        AppHost.waitUntil(() -> "周末探店，平日下...".equals(text(acc, R.id.tv_introduce_activity_account)), 10000, 50);

        click(acc, R.id.sex_activity_account_set);
        android.support.v7.app.AlertDialog sex = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修改性别", ((TextView) sex.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        ListView items = sex.getListView();
        // Position 1 of the sex list is 女, which the server stores as "2".
        items.performItemClick(null, 1, 1);
        AppHost.waitUntil(() -> "女".equals(text(acc, R.id.tv_sex_account_activity)), 10000, 50);

        click(acc, R.id.brith_activity_account_set);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // A birthday one year after today must be refused.
        date.updateDate(c.get(Calendar.YEAR) + 1, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("请选择正确的日期");
        click(acc, R.id.brith_activity_account_set);
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the label reads "1992-5-20".
        date.updateDate(1992, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> "1992-5-20".equals(text(acc, R.id.tv_brith_account_activity)), 10000, 50);

        click(acc, R.id.locate_activity_account_set);
        Dialog loc = ShadowDialog.getLatestDialog();
        ((WheelView) loc.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) loc.findViewById(R.id.id_city)).setCurrentItem(1);
        // Province index 2 and city index 1 are confirmed with the district wheel untouched. The
        // label joins the three names with spaces.
        loc.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitUntil(() -> "广东省 深圳市 福田区".equals(text(acc, R.id.tv_locate_account_activity)), 10000, 50);

        Store st = StubServer.state();
        // The Store is read under its own monitor, the same lock AppHost.failing takes when it
        // changes the store.
        synchronized (st) {
            Store.User u = st.users.get("1");
            assertEquals("火锅爱好者", u.nickname);
            assertEquals("周末探店，平日下厨", u.desc);
            assertEquals("2", u.sex);
            assertEquals("1992-5-20", u.birthday);
            assertEquals("广东省 深圳市 福田区", u.region);
        }
        assertEquals("火锅爱好者", SPUtil.getInstance().getUser().getNickname());
        // shown on return: the Me tab got the login broadcast
        assertEquals("火锅爱好者", text(main, R.id.name_usercenter_main));
    }

    /**
     * The picture is a solid 600x400 PNG in the colour dish() checks, so any crop of it keeps that
     * colour. The avatar and background rows each go through album, crop and upload, then the
     * camera path is checked for the avatar.
     */
    @Test
    public void avatarAndBackgroundFromAlbumThroughDurbanCrop() throws Exception {
        MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        AccountSetActivity acc = openAccount(main);
        // Written to external storage so the album and crop screens can read it by path.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/dish.png");
        picture.getParentFile().mkdirs();
        Bitmap source = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(200, 60, 40));
        // Closing the stream before the pick ensures the whole PNG is on disk.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        pickAndCrop(acc, R.id.phonto_activity_account_set, picture);
        toast("修改成功");
        Bitmap avatar = uploaded("1_avatar.png");
        // The avatar upload must be a 200x200 square whose centre is still the dish colour.
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());
        assertTrue(dish(avatar.getPixel(100, 100)));
        assertServedAndShown(acc, R.id.iv_user_account_activity, SPUtil.getInstance().getUser().getAvatar_path(), "/upload/1_avatar.png");

        // Resetting the toasts stops the first "修改成功" from satisfying the next check.
        ShadowToast.reset();
        pickAndCrop(acc, R.id.phonto_activity_bg_set, picture);
        toast("修改成功");
        Bitmap background = uploaded("1_background.png");
        // 3:1, at most 450x150 (Durban loads the picture scaled to the screen first)
        assertEquals(background.getWidth(), 3 * background.getHeight());
        assertTrue(background.getWidth() <= 450);
        assertServedAndShown(acc, R.id.iv_user_bg_activity, SPUtil.getInstance().getUser().getBackground_path(), "/upload/1_background.png");
        // the Me tab got the login broadcast and loads the new avatar
        ImageView me = main.findViewById(R.id.photo_usercenter_main);
        AppHost.waitUntil(() -> me.getDrawable() != null && dish(centre(me.getDrawable())), 10000, 50);

        // "拍照": the camera's photo is cropped and uploaded the same way
        ShadowToast.reset();
        // Clearing the uploads makes the later avatar check see the camera upload, not the album
        // one.
        synchronized (StubServer.state()) {
            StubServer.state().uploads.clear();
        }
        // Item 1 of the photo dialog is the take-photo choice; item 0, the album, is what
        // pickAndCrop uses.
        click(acc, R.id.phonto_activity_account_set);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        assertStarted(acc, CameraActivity.class);
        // the camera screen takes the photo and hands its path to the app's result action
        CameraActivity.sResult.onAction(0, picture.getAbsolutePath());
        idle();
        crop(acc);
        toast("修改成功");
        assertTrue(dish(uploaded("1_avatar.png").getPixel(100, 100)));
    }

    /** Nothing in the app starts ChangePwActivity: started with no extras (it reads none) by a logged-in user. */
    @Test
    public void changePasswordScreenSendsTheChange() {
        // startServer alone resets the process and server without the splash, since this screen is
        // built directly.
        AppHost.startServer();
        AppHost.loginDemo();
        ChangePwActivity pw = Robolectric.buildActivity(ChangePwActivity.class).setup().get();
        idle();
        assertEquals("修改密码", text(pw, R.id.title_toolbar));
        // Each tap reports the first missing entry in the order old password, new password,
        // repeat, then the mismatch.
        click(pw, R.id.forgetpwbtn);
        toast("请输入旧密码");
        type(pw, R.id.oldpw_activity_pw, "123456");
        click(pw, R.id.forgetpwbtn);
        toast("请输入新密码");
        type(pw, R.id.new1_pw_activity_change, "abc123");
        click(pw, R.id.forgetpwbtn);
        toast("请再次输入新密码");
        type(pw, R.id.new2_pw_activity_change, "abc124");
        click(pw, R.id.forgetpwbtn);
        toast("两次输入的结果不一致");
        // After a mismatch the old-password field reads empty.
        assertEquals("", text(pw, R.id.oldpw_activity_pw));
        // fill retypes all three fields: 5 characters is too short, 13 is too long, and the
        // 6-character "abc123" is accepted below.
        fill(pw, "123456", "12345");
        toast("密码不能太短");
        fill(pw, "123456", "1234567890123");
        toast("密码不能太长");
        // A wrong old password is refused. The right one succeeds, finishes the screen and changes
        // the stored password.
        fill(pw, "654321", "abc123");
        toast("原密码错误");
        fill(pw, "123456", "abc123");
        toast("修改成功");
        assertTrue(pw.isFinishing());
        Store st = StubServer.state();
        synchronized (st) {
            assertEquals("abc123", st.users.get("1").password);
        }
    }

    /** Nothing in the app starts BindMobileActivity: started with "bindid" (a third-party account). */
    @Test
    public void bindMobileToThirdPartyAccount() {
        AppHost.startServer();
        // The empty gender and photo stay in the request, because ParamUtils drops only nulls.
        Map<String, String> third = new HashMap<>();
        third.put("userid", "qq-4711");
        third.put("gender", "");
        third.put("nickname", "QQ食客");
        third.put("photo", "");
        third.put("third", "QQ");
        // The uid of the new third-party user is the bindid this screen expects.
        String bindid = Factory.provideHttpService().thirdLogin(ParamUtils.getRequestParam(third)).toBlocking().first().data.getUid();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class).putExtra("bindid", bindid);
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
        idle();
        assertEquals("绑定手机号", text(bind, R.id.tv_title));
        // Asking for a code without a mobile number must be refused.
        click(bind, R.id.code_tv_registre_fragment);
        toast("请输入手机号");
        type(bind, R.id.account_et_register_fragment, "13755556666");
        click(bind, R.id.code_tv_registre_fragment);
        toast("验证码获取成功");
        // the registration request fails: the user is told and gets a new code
        Store st = StubServer.state();
        AppHost.failing("User/cmsReg", true);
        type(bind, R.id.code_et_register_fragment, sms());
        type(bind, R.id.pw_et_register_fragment, "abc123");
        click(bind, R.id.btn_register_fragment);
        toast("注册失败");
        AppHost.failing("User/cmsReg", false);
        click(bind, R.id.code_tv_registre_fragment);
        toast("验证码获取成功");
        // The fresh code is kept for the final attempt.
        String sms = sms();
        // A code sure to differ from the real one: "1111" if the code is "0000", else "0000".
        type(bind, R.id.code_et_register_fragment, "0000".equals(sms) ? "1111" : "0000");
        type(bind, R.id.pw_et_register_fragment, "abc123");
        click(bind, R.id.btn_register_fragment);
        toast("验证失败");

        // The final attempt uses the code kept above, with the same number and password.
        type(bind, R.id.account_et_register_fragment, "13755556666");
        type(bind, R.id.code_et_register_fragment, sms);
        type(bind, R.id.pw_et_register_fragment, "abc123");
        click(bind, R.id.btn_register_fragment);
        toast("注册成功");
        // On success the screen finishes and the cached user becomes the bound account. The stored
        // user holds the mobile and the password, and its third field reads "qq" although "QQ" was
        // sent.
        assertTrue(bind.isFinishing());
        assertEquals(bindid, SPUtil.getInstance().getUser().getUid());
        synchronized (st) {
            assertEquals("13755556666", st.users.get(bindid).mobile);
            assertEquals("abc123", st.users.get(bindid).password);
            assertEquals("qq", st.users.get(bindid).third);
        }
    }

    /** The code in the latest text message to 13755556666. */
    private static String sms() {
        // Every matching log line overwrites the previous match, so the latest code wins; the
        // result is null when no message to that number was logged. Example: "13755556666:
        // 【验证码】4821" yields "4821".
        String sms = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            Matcher m = Pattern.compile("13755556666: 【验证码】(\\d+)").matcher(item.msg);
            if (m.find()) {
                sms = m.group(1);
            }
        }
        return sms;
    }

    /**
     * Types the old password and the same new one twice, then taps submit, so only the length and
     * old-password rules can fail.
     */
    private static void fill(ChangePwActivity pw, String old, String fresh) {
        type(pw, R.id.oldpw_activity_pw, old);
        type(pw, R.id.new1_pw_activity_change, fresh);
        type(pw, R.id.new2_pw_activity_change, fresh);
        click(pw, R.id.forgetpwbtn);
    }

    /**
     * The user taps the photo row, "选择本地图片", picks the picture in the album and confirms the
     * crop; the host hands the crop screen's result back as the system would.
     */
    private static void pickAndCrop(AccountSetActivity acc, int row, File picture) {
        click(acc, row);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        // next fails the test unless the tap started AlbumActivity. The album's result callback is
        // then called directly with one chosen file, as a user's pick would trigger it.
        AlbumActivity album = AppHost.next(acc, AlbumActivity.class);
        idle();
        AlbumFile chosen = new AlbumFile();
        chosen.setPath(picture.getAbsolutePath());
        album.onAlbumResult(new ArrayList<>(Collections.singletonList(chosen)));
        idle();
        crop(acc);
    }

    /** The crop screen the account screen started: the user confirms the crop. */
    private static void crop(AccountSetActivity acc) {
        // The crop request must be for DurbanActivity. Its intent both builds the crop screen and,
        // in receiveResult, tells Robolectric which request the result answers.
        ShadowActivity.IntentForResult crop = shadowOf(acc).getNextStartedActivityForResult();
        assertEquals(DurbanActivity.class.getName(), crop.intent.getComponent().getClassName());
        DurbanActivity durban = Robolectric.buildActivity(DurbanActivity.class, crop.intent).setup().get();
        // The crop image loads asynchronously, so the OK tap waits until a GestureCropImageView
        // has a drawable, polling every 100 ms.
        AppHost.waitUntil(() -> cropImageLoaded(durban.getWindow().getDecorView()), 10000, 100);
        idle();
        idle();
        shadowOf(durban).clickMenuItem(com.yanzhenjie.durban.R.id.menu_action_ok);
        AppHost.waitUntil(durban::isFinishing, 10000, 50);
        // The crop screen's result code and data reach the account screen's onActivityResult as
        // the system would deliver them.
        shadowOf(acc).receiveResult(crop.intent, shadowOf(durban).getResultCode(), shadowOf(durban).getResultIntent());
    }

    /**
     * Depth-first search of the view tree; returns true at the first GestureCropImageView holding
     * a drawable.
     */
    private static boolean cropImageLoaded(View v) {
        if (v instanceof GestureCropImageView) {
            return ((GestureCropImageView) v).getDrawable() != null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (cropImageLoaded(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the bytes under the store's lock and decodes them. A name with no upload leaves png
     * null and throws NullPointerException.
     */
    private static Bitmap uploaded(String name) {
        Store st = StubServer.state();
        byte[] png;
        synchronized (st) {
            png = st.uploads.get(name);
        }
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** The stored user points at the server's upload, and the screen shows the image loaded from there. */
    private static void assertServedAndShown(AccountSetActivity acc, int imageId, String url, String path) {
        // startsWith lets anything follow the path in the URL.
        assertTrue(url, url.startsWith(StubServer.host() + path));
        Store st = StubServer.state();
        synchronized (st) {
            // The URL may match either the avatar or the background field of user "1", so one
            // helper serves both images.
            assertTrue(url.equals(st.users.get("1").avatar) || url.equals(st.users.get("1").background));
        }
        ImageView image = acc.findViewById(imageId);
        AppHost.waitUntil(() -> image.getDrawable() != null && dish(centre(image.getDrawable())), 10000, 50);
    }

    /**
     * Scales the drawable into a 40x40 bitmap and samples its middle pixel, whatever the
     * drawable's own size.
     */
    private static int centre(Drawable d) {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 40, 40);
        d.draw(new Canvas(b));
        return b.getPixel(20, 20);
    }

    /** The picture's colour, give or take the crop's JPEG. */
    private static boolean dish(int pixel) {
        // Each channel must lie within 11 of (200, 60, 40): (205, 55, 40) passes and (212, 60, 40)
        // fails.
        return Math.abs(Color.red(pixel) - 200) < 12 && Math.abs(Color.green(pixel) - 60) < 12 && Math.abs(Color.blue(pixel) - 40) < 12;
    }

    /** Me tab, settings, account settings, as a logged-in user reaches it. */
    static AccountSetActivity openAccount(MainActivity main) {
        meTab(main);
        click(main, R.id.set_usercenter_main);
        // Each next() call fails the test if the tap started a different activity.
        SystemSetActivity set = AppHost.next(main, SystemSetActivity.class);
        idle();
        click(set, R.id.user_set_activity);
        AccountSetActivity acc = AppHost.next(set, AccountSetActivity.class);
        idle();
        return acc;
    }
}
