/*
 * Shows a list of comments with avatar, nickname, text, time and two counters, using the
 * view-holder pattern. A row view is inflated and its child views are looked up once, and the
 * holder stored in the view's tag is reused whenever the list hands that view back.
 */
package com.belvaren.dining.module.personal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ListBaseAdapter;
import com.belvaren.dining.model.usercenter.ComBean;

public class CommAdapter extends ListBaseAdapter<ComBean> {
    public CommAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_comm,parent,false);
            holder.iv_user = (ImageView) convertView.findViewById(R.id.iv_item_comm);
            holder.tv_username = (TextView) convertView.findViewById(R.id.user_name_item_comm);
            holder.tv_content = (TextView) convertView.findViewById(R.id.content_item_comm);
            holder.tv_time = (TextView) convertView.findViewById(R.id.time_item_comm);

            holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
            holder.tv_comm  = (TextView) convertView.findViewById(R.id.tv_pinglun);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // list, inflater and context come from ListBaseAdapter, and position indexes list
        // directly.
        ComBean cb = list.get(position);
        // The default avatar drawable shows while the image loads, and the loaded image fades in
        // over it.
        Glide.with(context).load(cb.getAvatarPath())
                .placeholder(R.drawable.pic_touxiang)
                .crossFade()
                .into(holder.iv_user);
        holder.tv_username.setText(cb.getNickname());
        holder.tv_content.setText(cb.getContent());
        holder.tv_time.setText(cb.getDateline());
        holder.tv_like.setText(cb.getCount());
        holder.tv_comm.setText(cb.getPraise());
        return convertView;
    }

    /**
     * Caches the six child views of one row, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder{
        ImageView iv_user;
        TextView tv_username;
        TextView tv_content;
        TextView tv_time;
        TextView tv_like;
        TextView tv_comm;
    }
}
