/*
 * Pages two message fragments under tabs that use custom views. getCount is fixed at 2, so the
 * fragment list must hold at least two entries. getPageTitle returns null because the titles come
 * from the views built by getTabView.
 */
package com.belvaren.dining.module.personal.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvaren.dining.R;

import java.util.List;

public class MessageFragmentAdapter extends FragmentStatePagerAdapter {
    private String titles[] = new String[]{"评价我的", "通知"};
    private List<Fragment> list;
    private Context context;
    View view;
    TextView tv;

    public MessageFragmentAdapter(FragmentManager fm, List<Fragment> list, Context context) {
        super(fm);
        this.list = list;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Position 0 inflates the comment tab layout and any other position the message tab layout.
     * The title is read from titles, so only positions 0 and 1 are valid. The view and tv fields
     * keep the last tab built.
     */
    public View getTabView(int position) {
        if (position == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.tab_comment, null);
            tv = (TextView) view.findViewById(R.id.comment_mine);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.tab_message, null);
            tv = (TextView) view.findViewById(R.id.notify);
        }
        tv.setText(titles[position]);
        return view;
    }
}
