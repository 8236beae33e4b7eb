/*
 * Loading dialog built by createDialog. It uses the progressDialog style and the load_progress
 * layout, and centres its window. Each time the window's focus changes, it starts the frame
 * animation on the layout's loadingImageView.
 */
package com.belvaren.dining.custorm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belvaren.dining.R;

/**
 * 加载对话框，布局 load_progress；与 CustomProgressInDexDialog 同样由 createDialog 创建。
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 自定义对话框创建方法
	 *
	 * @param context
	 *            上下文句柄
	 * @param isCancle
	 *            为true时不能通过触摸对话框以外的区域取消对话框
	 * @return CustomProgressDialog
	 */
	public static CustomProgressDialog createDialog(Context context,
			boolean isCancle) {
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.progressDialog);

		View view = LayoutInflater.from(context).inflate(R.layout.load_progress, null);

		customProgressDialog.setContentView(view);
		// Gravity is set on the window's attributes before the dialog is shown, placing it in the
		// middle of the screen.
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		// When isCancle is false nothing is changed here and the dialog keeps its default
		// outside-touch behaviour.
		if (isCancle) {
			customProgressDialog.setCanceledOnTouchOutside(false);
		}

		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 窗口获得焦点后启动 loadingImageView 背景上的帧动画
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		// This runs on every focus change, gain or loss, and only ever starts the animation; only
		// an AnimationDrawable background is animated.
		Drawable background = imageView.getBackground();
		if (background instanceof AnimationDrawable) {
			((AnimationDrawable) background).start();
		}
	}
}
