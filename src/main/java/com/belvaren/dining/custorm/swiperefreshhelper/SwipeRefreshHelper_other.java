/*
 * Same head and foot contract as SwipeRefreshHelper_index, but with the load_progress head and
 * loading_more foot, each inflated once and reused. onSwipeStatue already shows the refreshing
 * text in the over-pull state and restores the pull hint on completion; setTitle restores the hint
 * and stops the head image's AnimationDrawable.
 */
package com.belvaren.dining.custorm.swiperefreshhelper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.powyin.scroll.widget.SwipeController;

public class SwipeRefreshHelper_other implements SwipeController {


    private Context mContent;
    private TextView textLoad;
    private ProgressBar statusPre;
    private ImageView statusComplete;
    private TextView textInfo;
    private TextView loadProgressBar;

    private View headView;
    private View footView;
    /**
     * Taken from the loading image's background; any other drawable type makes the constructor
     * throw ClassCastException.
     */
    public final  AnimationDrawable animationDrawable;
    private LinearLayout overHead;

    public SwipeRefreshHelper_other(Context context) {


        mContent = context;
        LayoutInflater inflater = LayoutInflater.from(mContent);

        headView = inflater.inflate(R.layout.load_progress, null);

        statusComplete = (ImageView) headView.findViewById(R.id.loadingImageView);
        animationDrawable = (AnimationDrawable) statusComplete.getBackground();
        textInfo = (TextView) headView.findViewById(R.id.text_info);

        // The head layout's head view must be a LinearLayout for this cast to succeed.
        overHead = (LinearLayout) headView.findViewById(R.id.head);

        footView = inflater.inflate(R.layout.loading_more, null);

    }


    /**
     * False leaves the head untouched; true resets the text and stops the animation whatever the
     * current swipe status is.
     */
    public void setTitle(boolean hasSupport){

        if(hasSupport){
            textInfo.setText("下拉可以刷新");
            animationDrawable.stop();
        }

    }





    @Override
    public View getSwipeHead() {
        return headView;
    }

    @Override
    public View getSwipeFoot() {
        return footView;
    }

    @Override
    public int getOverScrollHei() {
        // Returns 0 until the head has been laid out, since getHeight reports the laid-out height.
        return overHead.getHeight();
    }







    @Override
    public void onSwipeStatue(SwipeStatus ssTarget, int MIN_HEADER_HEI, int CONTENT_HEI) {

        switch (ssTarget) {
            case SWIPE_HEAD_OVER:
                statusComplete.setVisibility(View.VISIBLE);
                // The equality check skips setText when the text already matches, so repeated
                // over-pull calls do not reset it.
                if (!textInfo.getText().toString().equals("正在刷新数据中...")) {
                    textInfo.setText("正在刷新数据中...");
                }

                break;

            case SWIPE_HEAD_LOADING:
                statusComplete.setVisibility(View.VISIBLE);
                if (!textInfo.getText().toString().equals("正在刷新数据中...")) {
                    textInfo.setText("正在刷新数据中...");
                }

                break;

            case SWIPE_HEAD_COMPLETE_OK:
                statusComplete.setVisibility(View.VISIBLE);
                if (!textInfo.getText().toString().equals("下拉可以刷新")) {
                    textInfo.setText("下拉可以刷新");
                }
                break;
            // Any other status leaves the head's text and visibility unchanged.
            default:
                break;
        }
    }

}
