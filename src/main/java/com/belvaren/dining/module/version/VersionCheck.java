/*
 * Checks whether the server has a newer build and, if it does, takes the user from a notice dialog
 * to downloading the package and opening the installer. beginCheckVersion compares the server's
 * version code with the installed versionCode and gives the result to UpdateVersionListener before
 * any dialog appears. Pressing the update button calls downLoad. It streams the response body into
 * update.apk in the external cache directory on an IO thread, then returns to the main thread to
 * dismiss the progress dialog and call install. The listener learns the check result, which button
 * closed the notice, whether the download worked, and when the installer was started.
 */
package com.belvaren.dining.module.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.belvaren.dining.model.version.VersionBean;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 版本更新：服务端 versioncode 大于本机 versionCode 时弹出更新说明，
 * 选“立即更新”则下载安装包并调起安装。
 */
public class VersionCheck {
    private static final String PROVIDER_AUTHORITY = "com.belvaren.dining.album.camera.provider";
    private Activity activity;
    private VersionBean versionBean;
    /**
     * Each stage reports its outcome here without a null check, so the listener passed to the
     * constructor must be non-null.
     */
    private UpdateVersionListener listener;

    public VersionCheck(Activity activity, VersionBean versionBean, UpdateVersionListener listener) {
        this.activity = activity;
        this.versionBean = versionBean;
        this.listener = listener;
    }

    public void beginCheckVersion() {
        // When there is nothing newer, this reports false and stops. Otherwise it reports true
        // before the notice opens, so the caller has the result while the dialog is still showing.
        if (!hasNewVersion()) {
            listener.onVersionChecked(false);
            return;
        }
        listener.onVersionChecked(true);
        showUpdateInfoDialog();
    }

    private boolean hasNewVersion() {
        // The bean, its version code and its URL must all be present. A missing URL counts as no
        // update, because there would be nothing to download.
        if (versionBean == null || versionBean.getVersioncode() == null || versionBean.getUrl() == null) {
            return false;
        }
        try {
            int localCode = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionCode;
            // The version code is trimmed before parsing. For example, server "12 " against
            // installed 11 gives true, "11" gives false, and "v12" throws NumberFormatException,
            // which the catch turns into false.
            return Integer.parseInt(versionBean.getVersioncode().trim()) > localCode;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            LogUtils.e("version--" + e.getMessage());
            return false;
        }
    }

    private void showUpdateInfoDialog() {
        // The dialog is not cancelable, so back or outside taps cannot close it. One of the two
        // buttons must be pressed, which makes sure onUpdateInfoDialogDismiss is called.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (versionBean.getVersionname() == null ? "" : versionBean.getVersionname()))
                .setMessage(versionBean.getContent())
                .setCancelable(false)
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onUpdateInfoDialogDismiss(false);
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onUpdateInfoDialogDismiss(true);
                        // The download starts only after the listener has been told that the user
                        // accepted.
                        downLoad();
                    }
                })
                .show();
    }

    private void downLoad() {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在下载新版本…");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The file name is fixed, so each download overwrites the package left by the previous
        // one.
        final File apk = new File(activity.getExternalCacheDir(), "update.apk");
        // The network call and file writing run on the IO scheduler. Results are delivered on the
        // main thread, where the dialogs and startActivity are used.
        Factory.provideHttpService().downLoadFile(versionBean.getUrl())
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody body) {
                        try {
                            writeFile(body, apk);
                        } catch (Exception e) {
                            // Checked write errors are wrapped so RxJava sends them to the error
                            // callback below instead of the success path.
                            throw new RuntimeException(e);
                        }
                        return apk;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        progressDialog.dismiss();
                        listener.onDownLoadDialogDismiss(true);
                        install(file);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("download--" + throwable.getMessage());
                        progressDialog.dismiss();
                        listener.onDownLoadDialogDismiss(false);
                    }
                });
    }

    /**
     * Copies the body in 8 KB chunks until read returns -1. Both streams are closed in finally,
     * output first, even when a write throws.
     */
    private void writeFile(ResponseBody body, File file) throws Exception {
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    private void install(File file) {
        file.setReadable(true, false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0 起只能用 content:// 交给安装器；外部存储根目录由已声明的 FileProvider 提供
            uri = FileProvider.getUriForFile(activity, PROVIDER_AUTHORITY, file);
            // Gives the installer temporary read access to the content URI; without it the
            // installer cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // This MIME type is what directs the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
        // Called right after startActivity returns, not after the installation finishes.
        listener.onInstallAPK();
    }
}
