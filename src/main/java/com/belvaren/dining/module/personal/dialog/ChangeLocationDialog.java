/*
 * Bottom dialog with three linked wheels fed from fixed nested arrays. The province index picks a
 * row of CITIES, and the province and city indexes together pick a row of DISTRICTS. Changing the
 * province rebuilds the city wheel, which cascades into the district wheel; changing the city
 * rebuilds only the district wheel. Confirm joins the three selected names with spaces and sends
 * them as the region. On success it stores the returned user, sends a broadcast and posts an
 * EventBus event, then closes.
 */
package com.belvaren.dining.module.personal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.picker.OnWheelChangedListener;
import com.belvaren.dining.custorm.picker.WheelView;
import com.belvaren.dining.custorm.picker.adapters.WheelViewAdapter;
import com.belvaren.dining.model.event.ChangeLocationEvent;
import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.SPUtil;
import com.belvaren.dining.utils.TUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 底部弹出的省 / 市 / 区三级滚轮，确定后把 "省 市 区" 存为用户的 region。
 */
public class ChangeLocationDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {
    /**
     * The three arrays must stay parallel. CITIES needs one row per province and DISTRICTS[p] one
     * row per city of province p, or the index lookups below go out of bounds.
     */
    private static final String[] PROVINCES = {"北京市", "上海市", "广东省", "浙江省", "四川省"};
    private static final String[][] CITIES = {
            {"北京市"},
            {"上海市"},
            {"广州市", "深圳市"},
            {"杭州市", "宁波市"},
            {"成都市", "绵阳市"}};
    private static final String[][][] DISTRICTS = {
            {{"东城区", "西城区", "朝阳区", "海淀区"}},
            {{"黄浦区", "徐汇区", "浦东新区"}},
            {{"天河区", "越秀区", "海珠区"}, {"福田区", "南山区", "罗湖区"}},
            {{"西湖区", "上城区", "拱墅区"}, {"海曙区", "江北区", "鄞州区"}},
            {{"锦江区", "武侯区", "青羊区"}, {"涪城区", "游仙区"}}};

    @BindView(R.id.id_province)
    WheelView mViewProvince;
    @BindView(R.id.id_city)
    WheelView mViewCity;
    @BindView(R.id.id_district)
    WheelView mViewDistrict;
    /**
     * The constructor casts the context, so the dialog must be created with an Activity. It is
     * used for the window service, inflation, resources and the broadcast.
     */
    private Activity activity;
    private SPUtil spu;

    public ChangeLocationDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
        spu = SPUtil.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_change_location, null);
        setContentView(view);
        // Binding must come after setContentView, because the wheel fields are looked up in the
        // dialog's content view.
        ButterKnife.bind(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchored to the bottom and sized to the width the default display reports.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.END);
        lp.width = width;
        dialogWindow.setAttributes(lp);

        mViewProvince.setViewAdapter(new TextAdapter(PROVINCES));
        // The district wheel gets no listener because nothing depends on its value before confirm.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        // Fills the city and district wheels for the first province, so all three wheels have
        // adapters before the dialog shows.
        updateCities();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Changes are matched by wheel identity so that only the dependent wheels are rebuilt.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateDistricts();
        }
    }

    private void updateCities() {
        int p = mViewProvince.getCurrentItem();
        mViewCity.setViewAdapter(new TextAdapter(CITIES[p]));
        // Resets to the first city because the old index may not exist in the new row. Moving from
        // 广东省 with 深圳市 (index 1) to 北京市 would otherwise make updateDistricts read DISTRICTS[0][1],
        // which does not exist.
        mViewCity.setCurrentItem(0);
        updateDistricts();
    }

    private void updateDistricts() {
        int p = mViewProvince.getCurrentItem();
        int c = mViewCity.getCurrentItem();
        mViewDistrict.setViewAdapter(new TextAdapter(DISTRICTS[p][c]));
        // The same reset for the district keeps its index inside the current row.
        mViewDistrict.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                int p = mViewProvince.getCurrentItem();
                int c = mViewCity.getCurrentItem();
                int d = mViewDistrict.getCurrentItem();
                // Example: indexes 2, 1, 1 give "广东省 深圳市 南山区".
                changeLocation(PROVINCES[p] + " " + CITIES[p][c] + " " + DISTRICTS[p][c][d]);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void changeLocation(String region) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("region", region);
        // Requires a logged-in user, since the uid is read from the stored user.
        params.put("uid", spu.getUser().getUid());
        Factory.provideHttpService()
                .changeUser(ParamUtils.getRequestParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity entity) {
                        // A non-200 code shows the server message and keeps the dialog open so the
                        // user can pick again.
                        if (!"200".equals(entity.code)) {
                            TUtils.toast(entity.msg);
                            return;
                        }
                        // The stored user is replaced with the server's copy before the broadcast
                        // and the event go out.
                        spu.setUser(entity.data);
                        Intent intent = new Intent();
                        intent.setAction("com.belvaren.cms.user");
                        activity.sendBroadcast(intent);
                        ChangeLocationEvent event = new ChangeLocationEvent();
                        event.setlocationChange(true);
                        EventBus.getDefault().post(event);
                        dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network failures keep the dialog open and show a generic failure toast.
                        LogUtils.i("region-->失败" + throwable.toString());
                        TUtils.toast("修改失败");
                    }
                });
    }

    /**
     * 滚轮的文字条目
     */
    private class TextAdapter implements WheelViewAdapter {
        /**
         * Holds the row passed in, so the adapters read the static arrays directly.
         */
        private String[] items;
        /**
         * Observers can register, but this class never signals a change. Each wheel gets a new
         * adapter instead of updated items.
         */
        private DataSetObservable observable = new DataSetObservable();

        TextAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Reuses the view the wheel hands back and styles only newly made TextViews. The text
            // is set on every call.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(activity);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // 8dp converted to pixels for the screen density, for example 24px at density 3.0.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        activity.getResources().getDisplayMetrics());
                tv.setPadding(0, padding, 0, padding);
                tv.setTextColor(activity.getResources().getColor(R.color.color_333333));
            }
            tv.setText(items[index]);
            return tv;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
