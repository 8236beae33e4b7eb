/*
 * Runs the splash screen: on creation it starts the init service, opens the database, reads the
 * stored welcome image address and asks for runtime permissions. Only the granted callback starts
 * the animation chain: a one-second fade-out of the image view, then loading the stored image,
 * then a three-second fade-in. When the fade-in ends, the update check runs, and its result either
 * opens the main screen through goMain or hands control to the update dialogs. onDestroy detaches
 * the animator listeners and the network subscription so that leaving early stops this chain.
 */
package com.belvaren.dining.module;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.model.version.VersionBean;
import com.belvaren.dining.model.version.VersionEntity;
import com.belvaren.dining.module.version.UpdateVersionListener;
import com.belvaren.dining.module.version.VersionCheck;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.services.InitService;
import com.belvaren.dining.utils.HandlerTip;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.SPUtil;
import com.belvaren.dining.utils.TUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.litepal.tablemanager.Connector;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends Activity {

    @BindView(R.id.adflash_img_ad)
    ImageView adflashImgAd;
    @BindView(R.id.tv_welcome_skip)
    TextView tv_welcome_skip;
    /**
     * Both sets are created together in setImageViewAnimation, so onDestroy tests only the
     * fade-out set before cancelling both.
     */
    private AnimatorSet animSetFadein;
    private AnimatorSet animSetFadeout;

    protected SPUtil spu;
    private VersionCheck mVersionCheck;
    /**
     * Kept so onDestroy can unsubscribe from an update check that is still in flight.
     */
    private Subscription subscription;

    /**
     * Read once in onCreate, before any animation can start; the fade-out listener reads it when
     * that animation ends.
     */
    private String imgStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // Asked first because the animation, and with it the whole splash flow, starts only from
        // the granted callback of this request.
        checkPermissions();
        //启动初始化服务
        Intent intent = new Intent(this, InitService.class);
        intent.setAction("initServer");
        startService(intent);
        //getting from sharepreference
        spu = SPUtil.getInstance();
        //init database
        Connector.getDatabase();
        imgStr = spu.getWelcome();
    }

    private void checkUpdata() {
        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // below can start activities and dialogs directly.
        subscription = Factory.provideHttpService()
                .checkUpdata()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed check does not block start-up: the app goes straight on to the
                        // main screen.
                        goMain();
                    }

                    @Override
                    public void onNext(VersionEntity versionEntity) {

                        updata(versionEntity.data);
                    }
                });

    }


    /**
     * Passes the server's version data to VersionCheck and maps its callbacks onto how the splash
     * exits. The main screen opens when no update is needed or the user declines the download. A
     * failed download restarts the check, which offers the update again. Starting the install only
     * closes this screen.
     */
    private void updata(VersionBean versionBean) {

        mVersionCheck = new VersionCheck(this, versionBean, new UpdateVersionListener() {
            @Override
            public void onVersionChecked(boolean isNeedUpdate) {
                if (!isNeedUpdate) {
                    goMain();
                }
            }

            @Override
            public void onUpdateInfoDialogDismiss(boolean isClickDownLoadButton) {
                if (!isClickDownLoadButton) {
                    goMain();
                }
            }

            @Override
            public void onDownLoadDialogDismiss(boolean isDownLoadSuccess) {
                if (!isDownLoadSuccess) {

                    // For example, if the download fails, the version check runs again instead of
                    // opening the main screen.
                    mVersionCheck.beginCheckVersion();
                }
            }

            @Override
            public void onInstallAPK() {
                finish();
            }
        });
        mVersionCheck.beginCheckVersion();
    }


    public void goMain() {
        // The splash is finished right after, so pressing back on the main screen does not return
        // here.
        PageCtrl.start2MainActivity(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left early (back, rotation) neither runs on to the update check nor opens the
        // main screen: the animators lose their listeners before they are cancelled, since
        // cancelling also ends them.
        if (animSetFadeout != null) {
            animSetFadeout.removeAllListeners();
            animSetFadeout.cancel();
            animSetFadein.removeAllListeners();
            animSetFadein.cancel();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Builds two alpha animations on the same image view: the fade-out (1.0 to 0.0) starts first,
     * and its end loads the image and starts the fade-in (0.0 to 1.0).
     */
    private void setImageViewAnimation() {
        LogUtils.i("setImageViewAnimation");
        final int dur = 3000;
        animSetFadein = new AnimatorSet();
        ObjectAnimator oanim = ObjectAnimator.ofFloat(adflashImgAd, "alpha", 0.0F, 1.0F).setDuration(dur);
        oanim.setInterpolator(new DecelerateInterpolator());
        animSetFadein.play(oanim);
        // AnimatorSet.setDuration replaces the durations of its child animators; here it matches
        // dur, so the fade-in lasts 3000 ms.
        animSetFadein.setDuration(dur);
        animSetFadein.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The update check waits until the image has fully faded in.
                checkUpdata();
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }
        });

        animSetFadeout = new AnimatorSet();
        ObjectAnimator oanimFadeout = ObjectAnimator.ofFloat(adflashImgAd, "alpha", 1.0F, 0.0F).setDuration(dur);
        oanimFadeout.setInterpolator(new AccelerateInterpolator());
        animSetFadeout.play(oanimFadeout);
        // The set's duration replaces the 3000 ms given to oanimFadeout, so the fade-out lasts
        // 1000 ms.
        animSetFadeout.setDuration(1000);
        animSetFadeout.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The image loads only for a non-null, non-empty address; otherwise the view keeps
                // its layout image and fades back in.
                if (imgStr != null) {
                    LogUtils.i("!=imgurl-->" + imgStr);
                    if (!TextUtils.isEmpty(imgStr)) {
                        LogUtils.i("url-->" + imgStr);
                        Glide.with(WelcomeActivity.this)
                                .load(imgStr)
                                .crossFade()
                                .into(adflashImgAd);
                    }
                }

                // The fade-in starts in both cases, so the flow reaches the update check whether
                // or not an image was loaded.
                animSetFadein.start();
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }
        });
        animSetFadeout.start();
    }

    /**
     * All of these are requested in a single call, and its callback receives one combined granted
     * flag.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private void checkPermissions() {
        RxPermissions.getInstance(getApplicationContext())
                .request(PERMISSIONS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            setImageViewAnimation();

                        } else {
                            TUtils.toast("缺少必要权限，应用无法启动");

                            // When permission is refused, the toast is shown and the screen closes
                            // 1800 ms later without opening the main screen.
                            HandlerTip.getInstance().postDelayed(1800, new HandlerTip.HandlerCallback() {
                                @Override
                                public void postDelayed() {
                                    finish();
                                }
                            });

                        }
                    }

                });
    }
}
