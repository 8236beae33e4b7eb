/*
 * Bridge for a WebView page: its JavaScript calls openImages with the tapped image and a
 * comma-separated list of all images. The held activity then opens the album screen at that
 * picture, along with the held news detail.
 */
package com.belvaren.dining.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.belvaren.dining.model.news.NewsDetailBean;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;

import java.util.ArrayList;

public class MyJavascriptInterface  {
	private  Activity context;
	private NewsDetailBean ndb;
	public MyJavascriptInterface(Activity context) {
		this.context = context;
	}
	public void setNewsDetailBean(NewsDetailBean ndb){
		this.ndb=ndb;
	}

	public MyJavascriptInterface(Activity context, NewsDetailBean ndb) {
		this.context = context;
		this.ndb=ndb;
	}

	@JavascriptInterface
	public void openImages(String curentImg, String allImg) {
		// position stays 0 when curentImg matches nothing, and with duplicates the last match
		// wins. Example: allImg "a,b,c" with curentImg "b" gives 1.
		int postion = 0;
		ArrayList<String> list=new ArrayList<String>();
		String[] images = allImg.split(",");
		for (int i=0;i<images.length;i++){
			String img = images[i];
			LogUtils.e("img-->"+img);
			list.add(img);
			if(img.equals(curentImg)){
				postion=i;
			}
		}
		Intent intent = new Intent();
		intent.putExtra("from","news");
		intent.putExtra("position",postion);
		intent.putStringArrayListExtra("imags",list);
		// ndb is null unless it was set by the two-argument constructor or by setNewsDetailBean.
		intent.putExtra("ndb",ndb);
		intent.setClass(context, NewsAlbum_Activity.class);
		context.startActivity(intent);
	}
}
