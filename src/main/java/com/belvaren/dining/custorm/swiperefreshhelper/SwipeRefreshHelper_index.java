/*
 * Builds the pull-to-refresh head and load-more foot views for a SwipeController, inflating both
 * once in the constructor and keeping the head's loading image, hint text and container.
 * getSwipeHead and getSwipeFoot return those same instances on every call, getOverScrollHei
 * reports the container's height, and onSwipeStatue rewrites the hint text by status. The image's
 * background is exposed as a public AnimationDrawable, which setTitle stops.
 */
package com.belvaren.dining.custorm.swiperefreshhelper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.powyin.scroll.widget.SwipeController;

/**
 * Same controller as SwipeRefreshHelper_other but with a different head layout, and its foot reuses
 * the load_progress layout.
 */
public class SwipeRefreshHelper_index implements SwipeController {


    private ImageView statusComplete;
    private TextView textInfo;

    private View headView;
    private View footView;
    private TextView loadProgressBar;
    private TextView textLoad;
    private ProgressBar statusPre;

    private Context mContent;
    private View overHead;
    /**
     * Cast from the loading image's background, so the load_progress_index layout must give that
     * ImageView an AnimationDrawable background or the constructor throws ClassCastException.
     */
    public final AnimationDrawable animationDrawable;

    public SwipeRefreshHelper_index(Context context){

        mContent = context;
        LayoutInflater inflater = LayoutInflater.from(mContent);

        // Inflated with a null parent, so the layout parameters declared on the layout's root are
        // not applied here.
        headView = inflater.inflate(R.layout.load_progress_index, null);
        statusComplete = (ImageView) headView.findViewById(R.id.loadingImageView);
        animationDrawable = (AnimationDrawable) statusComplete.getBackground();
        textInfo = (TextView) headView.findViewById(R.id.text_info);
        overHead = headView.findViewById(R.id.head);

        footView = inflater.inflate(R.layout.load_progress, null);

    }

    /**
     * When hasSupport is false nothing changes; when true the pull hint is restored and the
     * animation stopped, even if it was not running.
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
        // Height of the head container, which is 0 until the head has been laid out.
        return overHead.getHeight();
    }

    /**
     * Unlike SwipeRefreshHelper_other, the over-pull state keeps the pull hint and only loading
     * shows the refreshing text.
     */
    @Override
    public void onSwipeStatue(SwipeStatus swipeStatus, int visibleHei, int wholeHei) {

        switch (swipeStatus){
            case SWIPE_HEAD_OVER:

                statusComplete.setVisibility(View.VISIBLE);
                // Comparing first skips setText when the text already matches, so repeated calls
                // with the same status leave the view alone.
                if (!textInfo.getText().toString().equals("下拉可以刷新")) {
                    textInfo.setText("下拉可以刷新");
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
            // Any other status leaves the text and image visibility as they were.
            default:
                break;
        }

    }
}
