/*
 * Lets the user edit their account profile. Nickname, description and region are edited in
 * separate dialogs; sex is picked from a list and birthday from a date picker; avatar and
 * background images come from the album or camera, go through a crop screen and are uploaded. Each
 * change posts a map holding the field and the stored uid to the HTTP service. On code "200" the
 * returned user replaces the one in spu and the views are redrawn from it. isBg, set when a photo
 * row is clicked, decides crop size, upload key and which image view refreshes. The name and
 * location dialogs report back through EventBus events handled here.
 */
package com.belvaren.dining.module.personal.acticity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.app.App;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.custorm.CircleImageView;
import com.belvaren.dining.model.event.ChangeLocationEvent;
import com.belvaren.dining.model.event.ChangeNameEvent;
import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.module.personal.dialog.ChangeLocationDialog;
import com.belvaren.dining.module.personal.dialog.ChangeNameOrSignDialog;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.CipherUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;
import com.belvaren.dining.utils.TextUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountSetActivity extends ToolBarActivity {
    @BindView(R.id.title_toolbar)
    TextView tv_title;
    @BindView(R.id.tv_introduce_activity_account)
    TextView tv_introduce_activity_account;
    @BindView(R.id.tv_nickname_account_activity)
    TextView tv_nickname_account_activity;
    @BindView(R.id.tv_brith_account_activity)
    TextView tv_brith_account_activity;
    @BindView(R.id.tv_sex_account_activity)
    TextView tv_sex_account_activity;
    @BindView(R.id.tv_locate_account_activity)
    TextView tv_locate_account_activity;
    @BindView(R.id.iv_user_account_activity)
    CircleImageView iv_user_account_activity;
    @BindView(R.id.iv_user_bg_activity)
    CircleImageView iv_user_bg_activity;
    /**
     * Index order matters: in changePhoto, 0 opens the album and 1 opens the camera.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /**
     * Index 0 sends sex code "1" and index 1 sends "2", matching the codes init maps back to text.
     */
    private String[] items_sex = new String[]{"男", "女"};

    /**
     * Used as the request code for the camera builder and as a case in onActivityResult; the album
     * picker is started with request code 200.
     */
    private static final int CAMERA_REQUEST_CODE = 451;
    private static final int IMAGE_REQUEST_CODE = 450;
    /**
     * Both crop paths return under this code, and onActivityResult turns that result into an
     * upload.
     */
    private static final int RESULT_REQUEST_CODE = 452;
    private final String IMAGE_FILE_NAME = "faceImage.jpg";
    /**
     * The uploaded bitmap is written to this file, and the no-argument startPhotoZoom crops it.
     */
    private File imgFile;
    /**
     * True when the background row was clicked. It is read again at crop time, at upload and in
     * the upload response, so it must not change until the response arrives.
     */
    private boolean isBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("账户设置");
        init();
        // Resolved once here, so every upload in this screen writes to the same file.
        imgFile = getImgPath();
    }
    /**
     * Fills every field from the stored user. It runs at creation and again after each successful
     * field change (through the handler). With no stored user, the views keep their layout text.
     */
    private void init(){
        //获取本地用户信息
        if (spu.getUser() != null) {
            Glide.with(activity).load(spu.getUser().getAvatar_path()).crossFade().into(iv_user_account_activity);
            Glide.with(activity).load(spu.getUser().getBackground_path()).crossFade().into(iv_user_bg_activity);

            LogUtils.e("bitmap_--" + spu.getUser().getAvatar_path());
            tv_nickname_account_activity.setText(TextUtils.getLengthText(spu.getUser().getNickname(), 8));
            tv_introduce_activity_account.setText(TextUtils.getLengthText(spu.getUser().getDesc(), 8));
            if (spu.getUser().getBirthday() != null) {
                tv_brith_account_activity.setText(spu.getUser().getBirthday());
            }

            //性别 1、男 2、女
            if (spu.getUser().getSex() != null) {
                if ("1".equals(spu.getUser().getSex())) {
                    tv_sex_account_activity.setText("男");
                } else if ("2".equals(spu.getUser().getSex())) {
                    tv_sex_account_activity.setText("女");
                }
            }
            if (spu.getUser().getRegion() != null) {
                tv_locate_account_activity.setText(spu.getUser().getRegion());
            }
        }
    }
    @Override
    public int setMyContentView() {
        return R.layout.activity_account_set;
    }

    @OnClick({R.id.brith_activity_account_set, R.id.nickname_activity_account_set, R.id.locate_activity_account_set, R.id.introduce_activity_account_set, R.id.sex_activity_account_set, R.id.phonto_activity_account_set,R.id.phonto_activity_bg_set})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.nickname_activity_account_set:
                // The nickname and description rows open the same dialog class, differing only in
                // the third argument (0 here, 1 below).
                ChangeNameOrSignDialog changeNameDialog = new ChangeNameOrSignDialog(activity, R.style.ChangeNamedialog, 0);
                changeNameDialog.show();
                break;
            case R.id.introduce_activity_account_set:
                ChangeNameOrSignDialog changeNameDialog_1 = new ChangeNameOrSignDialog(activity, R.style.ChangeNamedialog, 1);
                changeNameDialog_1.show();
                break;
            case R.id.locate_activity_account_set:
                ChangeLocationDialog changeLocationDialog = new ChangeLocationDialog(activity, R.style.location_style);
                changeLocationDialog.show();
                break;
            case R.id.phonto_activity_account_set:
                // Set before the chooser opens, because the crop, the upload and the refresh all
                // read it later.
                isBg = false;
                changePhoto("设置头像 ");
                break;
            case R.id.phonto_activity_bg_set:
                isBg = true;
                changePhoto("修改背景图");
                break;
            case R.id.sex_activity_account_set:
                changeSex();
                break;
            case R.id.brith_activity_account_set:  //日期
                DateShowDialog();
                break;
        }
    }

    /**
     * Sends the chosen code through ChangeType; the view updates only after the server answers
     * "200" and init reruns.
     */
    private void changeSex() {
        new AlertDialog.Builder(activity).setTitle("修改性别")
                .setItems(items_sex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case 0:
                                ChangeType("sex", "1");
                                break;
                            case 1:
                                ChangeType("sex", "2");
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                disMissDialog();
            }
        }).setCancelable(true).show();
    }

    public void DateShowDialog() {
        // Today's date: the picker opens on it, and it is the upper bound for a valid birthday.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so year 1990, month 4, day 7 gives "1990-5-7",
                // with no zero padding.
                String brithday = (year + "-" + (month + 1) + "-" + dayOfMonth);
                // Rejects future dates by comparing year, then month within the current year, then
                // day within the current month. For example, the day after today in the current
                // month fails the third test and shows the toast.
                if (year > c.get(Calendar.YEAR)) {
                    TUtils.toast("请选择正确的日期");
                } else if (year == c.get(Calendar.YEAR) && month > c.get(Calendar.MONTH)) {
                    TUtils.toast("请选择正确的日期");
                } else if (year == c.get(Calendar.YEAR) && month == c.get(Calendar.MONTH)
                        && dayOfMonth > c.get(Calendar.DAY_OF_MONTH)) {
                    TUtils.toast("请选择正确的日期");
                } else {
                    ChangeType("birthday", brithday);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setCancelable(true);
        datePickerDialog.show();
    }

    /**
     * Sends one profile field plus the uid. A user must already be stored in spu, since the uid is
     * read from it.
     */
    private void ChangeType(String type, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(type, value);
        map.put("uid", spu.getUser().getUid());
        LogUtils.e("uid" + spu.getUser().getUid());
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // filter always returns true, so it only logs the code.
        Factory.provideHttpService().changeUser(ParamUtils.getRequestParam(map)).
                onBackpressureBuffer().
                subscribeOn(Schedulers.io()).
                filter(new Func1<UserEntity, Boolean>() {
                    @Override
                    public Boolean call(UserEntity userEntity) {
                        LogUtils.e("photo", userEntity.code);
                        return true;
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        new Action1<UserEntity>() {
                            @Override
                            public void call(final UserEntity userEntity) {
                                // Only code "200" counts as success. The stored user is replaced
                                // first, so the init run triggered by message 200 shows the new
                                // value; otherwise the server's msg is toasted. Network errors are
                                // only logged.
                                if ("200".equals(userEntity.code)) {
                                    TUtils.toast("修改成功");
                                    spu.setUser(userEntity.data);
                                    LogUtils.e("birth"+spu.getUser().getBirthday());
                                    Message msg = handler.obtainMessage();
                                    msg.what = 200;
                                    handler.sendMessage(msg);
                                } else {
                                    TUtils.toast(userEntity.msg);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                LogUtils.e("throwable------" + throwable.getMessage());
                            }
                        });
    }
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * What 200 triggers is a full redraw through init.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    init();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rereads nickname and description from spu, so the text shows whatever the dialog stored
     * before posting the event.
     */
    @Subscribe
    public void onEventMainThread(ChangeNameEvent event) {
        LogUtils.i("登录成功");
        event.isNameChange();

        tv_nickname_account_activity.setText(TextUtils.getLengthText(spu.getUser().getNickname(), 8));
        tv_introduce_activity_account.setText(TextUtils.getLengthText(spu.getUser().getDesc(), 8));
        if (spu.getWifi().equals("1")) {
        }
    }

    /**
     * Refreshes only the region text, read from the stored user.
     */
    @Subscribe
    public void onEventMainThread(ChangeLocationEvent event) {
        LogUtils.i("登录成功");
        event.islocationChange();
        tv_locate_account_activity.setText(spu.getUser().getRegion());
    }

    /**
     * Both choices hand a file path to startPhotoZoom(String), which opens the crop screen.
     */
    public void changePhoto(String title) {
        new android.support.v7.app.AlertDialog.Builder(activity).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Although multipleChoice is set, selectCount(1) limits the pick
                                // to one image, which is why only result.get(0) is read.
                                Album.image(activity) // Image selection.
                                        .multipleChoice()
                                        .requestCode(200)
                                        .camera(true)
                                        .columnCount(1)
                                        .selectCount(1)
                                        .onResult(new Action<ArrayList<AlbumFile>>() {
                                            @Override
                                            public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                                                startPhotoZoom(result.get(0).getPath());
                                            }
                                        })
                                        .onCancel(new Action<String>() {
                                            @Override
                                            public void onAction(int requestCode, @NonNull String result) {
                                            }
                                        })
                                        .start();
                                break;
                            case 1:
                                // The camera hands back the photo's path through onResult (like
                                // the album above), and it goes to the same crop.
                                Album.camera(activity) // Camera function.
                                        .image() // Take pictures.
                                        .requestCode(CAMERA_REQUEST_CODE)
                                        .onResult(new Action<String>() {
                                            @Override
                                            public void onAction(int requestCode, @NonNull String result) {
                                                LogUtils.e("string--" + result);
                                                startPhotoZoom(result);
                                            }
                                        })
                                        .onCancel(new Action<String>() {
                                            @Override
                                            public void onAction(int requestCode, @NonNull String result) {
                                                TUtils.toast("取消");
                                            }
                                        })
                                        .start();
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Uses the external storage root when it is mounted or not removable, and otherwise the app
     * cache dir. The image path is <dir>/cyol/faceImage.jpg, handed to App.getFile.
     */
    public File getImgPath() {
        File cacheFileDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheFileDir = Environment.getExternalStorageDirectory();
        } else {
            cacheFileDir = activity.getApplicationContext().getCacheDir();
        }
        // The chosen root is created if it does not yet exist.
        if (cacheFileDir != null && !cacheFileDir.exists()) {
            cacheFileDir.mkdirs();
        }
        File cacheFile = App.getFile(cacheFileDir.getAbsolutePath() + File.separator + "cyol" + File.separator + IMAGE_FILE_NAME);
        return cacheFile;

    }

    /**
     * Dispatches on requestCode alone, so resultCode is not checked. Image and camera results go
     * to the system crop; a crop result is decoded and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("requestCode-->" + requestCode + "  resultCode-->" + resultCode);
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case CAMERA_REQUEST_CODE:
                startPhotoZoom();
                break;
            case RESULT_REQUEST_CODE:
                if (data != null) {
                    // Only the first cropped path is used; each crop is started with a single
                    // input image.
                    String imagePath = Durban.parseResult(data).get(0);
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    uploadPhoto(bitmap);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the bitmap as PNG to imgFile, then sends it base64-encoded under "background" or
     * "avatar" depending on isBg, together with the uid.
     */
    private void uploadPhoto(Bitmap photo) {
        try {
            // 保存图片
            photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(imgFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        if (isBg) {
            map.put("background", CipherUtils.base64Encode(photo));
        } else {
            map.put("avatar", CipherUtils.base64Encode(photo));
        }

        LogUtils.e("avatar---" + CipherUtils.base64Encode(photo));
        map.put("uid", spu.getUser().getUid());
        Factory.provideHttpService().changeUser_PHOTO(ParamUtils.getRequestParam(map)).
                onBackpressureBuffer().
                subscribeOn(Schedulers.io()).
                filter(new Func1<UserEntity, Boolean>() {
                    @Override
                    public Boolean call(UserEntity userEntity) {
                        LogUtils.e("photo", userEntity.code);
                        return true;
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<UserEntity>() {
                              @Override
                              public void call(UserEntity userEntity) {
                                  // On "200", stores the returned user and reloads only the image
                                  // that isBg points to. It then broadcasts
                                  // "com.belvaren.cms.user" so other receivers can refresh. Other
                                  // codes and errors show nothing.
                                  if ("200".equals(userEntity.code)) {
                                      TUtils.toast("修改成功");
                                      spu.setUser(userEntity.data);
                                      if (isBg){
                                          Glide.with(activity).load(spu.getUser().getBackground_path()).crossFade().into(iv_user_bg_activity); // 背景图

                                      }else{
                                          Glide.with(activity).load(spu.getUser().getAvatar_path()).crossFade().into(iv_user_account_activity);
                                      }
                                      Intent intent = new Intent();
                                      intent.setAction("com.belvaren.cms.user");
                                      activity.sendBroadcast(intent);
                                  }
                              }
                          }, new Action1<Throwable>() {
                              @Override
                              public void call(Throwable throwable) {
                              }
                          }
                );
    }

    /**
     * Crops the file in imgFile through the system crop intent.
     */
    public void startPhotoZoom() {
        Uri uri = Uri.fromFile(imgFile);
        startPhotoZoom(uri);
    }

    /**
     * The background crop uses a 3:1 ratio with a 450x150 limit (450 / 3 = 150); the avatar crop
     * uses 1:1 with a 200x200 limit. Output is JPEG at quality 90, and the result returns under
     * RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(String imagePath) {
        int x,y,width,height;
        if (isBg){
            x=3;y=1;width= 450 ; height = 150;
        }else {
            x=1;y=1;width= 200;height = 200;
        }
        Durban.with(this)
                .title("图片裁剪")
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .navigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .inputImagePaths(imagePath)
                .maxWidthHeight(width, height)
                .aspectRatio(x, y)
                .compressFormat(Durban.COMPRESS_JPEG)
                .compressQuality(90)
                .gesture(Durban.GESTURE_ALL)
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(true)
                                .rotationTitle(true)
                                .scale(true)
                                .scaleTitle(true)
                                .build()
                )
                .requestCode(RESULT_REQUEST_CODE)
                .start();
    }

    /**
     * A null uri starts nothing. The aspect ratio is 1:1 for both targets, while the output size
     * is 660x220 for the background and 320x320 for the avatar. The bitmap is requested back in
     * the result data under RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            //可以选择图片类型，如果是*表示所有类型的图片

            intent.putExtra("crop", "true");
            //设置宽高比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            //设置裁剪图片宽高
            if (isBg){
                intent.putExtra("outputX", 660);
                intent.putExtra("outputY", 220);
            }else {
                intent.putExtra("outputX", 320);
                intent.putExtra("outputY", 320);
            }
            //是否返回bitmap对象
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, RESULT_REQUEST_CODE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the event handlers from running after the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
