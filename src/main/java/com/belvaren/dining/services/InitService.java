/*
 * Background start-up work: an IntentService that, when handed the init action, seeds default
 * display settings, fetches the welcome image address and the news channel list, and stores the
 * results. onCreate fills defaults in SPUtil before any intent is handled. onHandleIntent then
 * starts two independent Rx requests that run on the IO scheduler and deliver on the main thread,
 * so it returns before either response arrives. Channel results are reconciled with the channel
 * rows saved through LitePal's DataSupport.
 */
package com.belvaren.dining.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.belvaren.dining.model.news.NewsChannelBean;
import com.belvaren.dining.model.news.NewsChannelEntity;
import com.belvaren.dining.model.welcome.ImageEntity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 初始化服务，做一些初始化动作
 */
public class InitService extends IntentService {

    /**
     * Callers must set this action string on the intent; a null intent or any other action is
     * ignored.
     */
    public static final String InitAction = "initServer";
    public Boolean isUpdata = false;
    /**
     * Collects the channels from every successful channel response in this service instance and is
     * never cleared, so the comparison below also sees channels from earlier responses.
     */
    private List<NewsChannelBean> listNew;
    private SPUtil spu;
    public InitService() {
        super("InitService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i("oncreate");
        listNew=new ArrayList<>();
        spu=SPUtil.getInstance();
        // Only unset values are filled, so settings that were already saved survive each service
        // start: show-image defaults to "0" and image-on-wifi to "1".
        if(spu.getShowImage()==null){
            spu.setShowImage("0");
        }
        if(spu.getWifi()==null){
            spu.setWifi("1");
        }

    }
    //收到启动意图时会走这方法
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null && InitAction.equals(intent.getAction())) {
            getWelcomePic();
            getChannelJson();
        }
    }

    //获取启动欢迎图片
    private void getWelcomePic(){
        Factory.provideHttpService()
                .welcomeAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ImageEntity>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.i("onCompleted-->");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("error-->");
                        e.printStackTrace();
                    }
                    @Override
                    public void onNext(ImageEntity entity) {
                        // Only the image address is kept, and it is stored as the welcome string
                        // that getWelcome returns.
                        String imgStr = entity.data.getImgurl();
                        SPUtil.getInstance().setWelcome(imgStr);
                    }
                });
    }

    //获取频道列表
    private void getChannelJson() {
        LogUtils.i("init","getChannelJson");
         Map<String, String> map = new HashMap<>();
        // Fixed request parameters, wrapped by ParamUtils before the call.
        map.put("siteid", "1");
        map.put("flag","1");
        Factory.provideHttpService()
                .newsChannellist(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .filter(new Func1<NewsChannelEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsChannelEntity entity) {
                        LogUtils.e("code--" + entity.code);
                        // Responses whose code is not exactly the string "200" are dropped here
                        // and never reach the subscriber, so the saved channels stay untouched.
                        return "200".equals(entity.code);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsChannelEntity>() {
                    @Override
                    public void call(NewsChannelEntity entity) {
                        List<NewsChannelBean> list = DataSupport.findAll(NewsChannelBean.class);
                        LogUtils.i("listsize-->" + list.size());
                        listNew.addAll(entity.data.getCommon());
                        int count=0;
                        int size = entity.data.getCommon().size();
                        // Saved channels are kept only when the counts match and every saved name
                        // is found among the received names. Example: saved A,B,C and received
                        // A,B,D give count 2, not 3, so the table is replaced. Saved A,B and
                        // received A,B,C differ in size and go to the else branch, which also
                        // replaces it.
                        if ((list != null && entity.data != null) && (list.size() == size)){
                            for (int i = 0; i < list.size(); i++) {
                                String title = list.get(i).getCnname();
                                for (int j = 0; j < listNew.size(); j++) {
                                    String titleNew = listNew.get(j).getCnname();
                                    if(titleNew.equals(title)){
                                       // break stops at the first match, so a name repeated in the
                                       // new list still counts once per saved channel.
                                       count=count+1;
                                        break;
                                    }
                                }
                            }
                            if (count != list.size()) {
                                for (NewsChannelBean bean : entity.data.getCommon()) {
                                    // Every received channel is marked "1" before the old rows are
                                    // deleted and the new ones saved, so earlier ischoice values
                                    // in the table are replaced.
                                    bean.setIschoice("1");
                                }
                                DataSupport.deleteAll(NewsChannelBean.class);
                                DataSupport.saveAll(entity.data.getCommon());
                            }
                        }else {
                            if (entity.data != null) {
                                for (NewsChannelBean bean : entity.data.getCommon()) {
                                    bean.setIschoice("1");
                                }
                                LogUtils.i("listsize-->2" + entity.data.getCommon());
                                DataSupport.deleteAll(NewsChannelBean.class);
                                DataSupport.saveAll(entity.data.getCommon());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parse failures are only logged, and the stored channels
                        // remain as they were.
                        LogUtils.i("throwable-->" + throwable.toString());
                    }
                });

    }

}
