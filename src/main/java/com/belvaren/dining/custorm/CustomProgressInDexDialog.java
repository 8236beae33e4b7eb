/*
 * Loading dialog made through createDialog, which stores the new instance in a static field,
 * inflates load_progress_index into it and centres its window. When the window focus changes, the
 * frame animation set as loadingImageView's background is started through that static instance.
 * setTitile and setMessage return the static instance and leave the dialog unchanged.
 */
package com.belvaren.dining.custorm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belvaren.dining.R;

public class CustomProgressInDexDialog extends Dialog {
	/**
	 * Holds the most recently created dialog; onWindowFocusChanged and the setters use it rather
	 * than this.
	 */
	private static CustomProgressInDexDialog customProgressDialog = null;
	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public CustomProgressInDexDialog(Context context) {
		super(context);
	}

	public CustomProgressInDexDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 
	 * 自定义对话框创建方法
	 * 
	 * @param context
	 *            上下文句柄
	 * @param isCancle
	 *            为true时不能通过触摸对话框以外的区域取消对话框
	 * @return CustomProgressInDexDialog
	 */
	public static CustomProgressInDexDialog createDialog(Context context,
			boolean isCancle) {
		customProgressDialog = new CustomProgressInDexDialog(context, R.style.progressDialog);
		
		View view = LayoutInflater.from(context).inflate(R.layout.load_progress_index, null);
		
		customProgressDialog.setContentView(view);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		// With false, the dialog keeps its default outside-touch behaviour.
		if (isCancle) {
			customProgressDialog.setCanceledOnTouchOutside(false);
		}

		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Nothing to animate until createDialog has run.
		if (customProgressDialog == null) {
			return;
		}

		ImageView imageView = (ImageView) customProgressDialog
				.findViewById(R.id.loadingImageView);
		// The background of loadingImageView must be an AnimationDrawable for this cast. The
		// animation starts whether focus was gained or lost.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}

	public CustomProgressInDexDialog setTitile(String strTitle) {
		return customProgressDialog;
	}

	public CustomProgressInDexDialog setMessage(String strMessage) {
		
		return customProgressDialog;
	}

}
