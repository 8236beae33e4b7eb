/*
 * Declares server calls as a Retrofit interface: its generated proxy turns each method into an
 * HTTP request to one script, with the action chosen by the s query parameter. Most methods POST a
 * form built from a caller's string map and return an RxJava 1 Observable of the model the reply
 * is converted into. Retrofit's Observables are cold, so nothing is sent until subscription, and
 * each new subscription sends the request again. Some actions are reached by two methods that
 * differ only in reply model or in whether form values come pre-encoded. One method instead
 * streams a file from a URL given per call.
 */
package com.belvaren.dining.api;

import com.belvaren.dining.model.active.ActiveListEntity;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.base.NotifyBean;
import com.belvaren.dining.model.news.AlbumDetailEntity;
import com.belvaren.dining.model.news.ComResultEntity;
import com.belvaren.dining.model.news.CommEntity;
import com.belvaren.dining.model.news.CommenEntity;
import com.belvaren.dining.model.news.EmptyEntityList;
import com.belvaren.dining.model.news.HotSearchEntity;
import com.belvaren.dining.model.news.IsCollectionEntity;
import com.belvaren.dining.model.news.NewsChannelEntity;
import com.belvaren.dining.model.news.NewsDetailEntity;
import com.belvaren.dining.model.news.NewsFlashEntity;
import com.belvaren.dining.model.news.NewsListEntity;
import com.belvaren.dining.model.news.NewsRelateEntity;
import com.belvaren.dining.model.news.NewsTagEntity;
import com.belvaren.dining.model.news.PraiseEntity;
import com.belvaren.dining.model.news.SubjectTypeEntity;
import com.belvaren.dining.model.subscribe.FocusUserDetailEntity;
import com.belvaren.dining.model.subscribe.IsfocusUserEntity;
import com.belvaren.dining.model.subscribe.MyFansEntity;
import com.belvaren.dining.model.subscribe.MySubscribeEntity;
import com.belvaren.dining.model.subscribe.MySubscribeListEntity;
import com.belvaren.dining.model.subscribe.SubscribeListEntity;
import com.belvaren.dining.model.subscribe.SubscribeListSecondEntity;
import com.belvaren.dining.model.subscribe.WriterListEntity;
import com.belvaren.dining.model.usercenter.CollectEntity;
import com.belvaren.dining.model.usercenter.ComEntity;
import com.belvaren.dining.model.usercenter.EmptyEntity;
import com.belvaren.dining.model.usercenter.HistoryEntity;
import com.belvaren.dining.model.usercenter.IsSignEntity;
import com.belvaren.dining.model.usercenter.LevelEntity;
import com.belvaren.dining.model.usercenter.MessageEntity;
import com.belvaren.dining.model.usercenter.MobieEntity;
import com.belvaren.dining.model.usercenter.NotifyEntity;
import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.model.version.VersionEntity;
import com.belvaren.dining.model.video.VideoDetialEntity;
import com.belvaren.dining.model.video.VideoItenEntity;
import com.belvaren.dining.model.welcome.ImageEntity;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface BaseHttpService {

    @POST("api.php?s=/Versionv2/getVersionInfo")
    Observable<VersionEntity> checkUpdata();

    /**
     * Each map entry becomes one form field, which Retrofit percent-encodes; a null key or value
     * makes Retrofit throw IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("api.php?s=/News/newsinfo")
    Observable<NewsDetailEntity> newsDetail(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api.php?s=/Stat/addView")
    Observable<BaseEntity> newsAddCount(@FieldMap Map<String, String> params);


    /**
     * Another Stat action beside newsAddCount, but its reply is read as EmptyEntityList instead of
     * BaseEntity.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Stat/setView")
    Observable<EmptyEntityList> addvisit(@FieldMap Map<String, String> params);


    /**
     * AllNewsComment posts to this same action; the two differ only in whether the reply is parsed
     * as CommenEntity or CommEntity.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Comment/getCommentList")
    Observable<CommenEntity> newsCommentList(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api.php?s=/Favorite/isMyFavorite")
    Observable<IsCollectionEntity> newsIsCollection(@FieldMap Map<String, String> params);


    /**
     * Parses into the same IsCollectionEntity as newsIsCollection, so setting and checking a
     * favourite are read through one model.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Favorite/setFavorite")
    Observable<IsCollectionEntity> newsAddCollection(@FieldMap Map<String, String> params);


    /**
     * encoded = true makes Retrofit send keys and values exactly as given, so callers must
     * percent-encode them first; a raw & or = in the text would otherwise split or merge fields.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Comment/setCommentv2")
    Observable<ComResultEntity> newsComment(@FieldMap(encoded = true) Map<String, String> params);


    @FormUrlEncoded
    @POST("api.php?s=/News/getRelateNews")
    Observable<NewsRelateEntity> newsRelageList(@FieldMap Map<String, String> params);


    /**
     * A GET whose only query is the fixed action in the path; it takes no arguments.
     */
    @GET("api.php?s=/Search/getHot")
    Observable<HotSearchEntity> newsHotSearch();

    /**
     * Replies in the NewsListEntity model also used by newsSubjectNewsList and newslist.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Search/getSearch")
    Observable<NewsListEntity> newsSearch(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api.php?s=/Subject/getSubjectTypes")
    Observable<SubjectTypeEntity> newsSubjectColumn(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Subject/getColumnNews")
    Observable<NewsListEntity> newsSubjectNewsList(@FieldMap Map<String, String> params);

    /**
     * Like checkUpdata, an argument-free POST sent with an empty body.
     */
    @POST("api.php?s=/Version/getAdCache")
    Observable<ImageEntity> welcomeAd();

    @FormUrlEncoded
    @POST("api.php?s=/Type/getTypeListCache")
    Observable<NewsChannelEntity> newsChannellist(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Flash/getFlashCache")
    Observable<NewsFlashEntity> newsFlashlist(@FieldMap Map<String, String> params);

    /**
     * Pre-encoded values, as with newsComment; the same rule of encoding before the call applies
     * to videoList and getvideoinfo below.
     */
    @FormUrlEncoded
    @POST("api.php?s=/News/getNewsListCache")
    Observable<NewsListEntity> newslist(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Video/getVideoListCache")
    Observable<VideoItenEntity> videoList(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Video/getVideoInfo")
    Observable<VideoDetialEntity> getvideoinfo(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/NewsRecommend/doNotLike")
    Observable<BaseEntity> newsLoseInterest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/News/getNewsTags")
    Observable<NewsTagEntity> newsLoseInterestTags(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Writer/getTypeListCache")
    Observable<SubscribeListEntity> subscribeList(@FieldMap Map<String, String> params);

    /**
     * writerSearch below shares this reply model, so searched writers and listed writers come back
     * in one shape.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Writer/writerList")
    Observable<SubscribeListSecondEntity> subscribeSecondList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Writer/writerInfo")
    Observable<FocusUserDetailEntity> focusUserDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=Writer/writerMyNewslist")
    Observable<MySubscribeEntity> mySubscribeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Writer/writerNewslist")
    Observable<WriterListEntity> writerNewsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/User/focusOnUser")
    Observable<BaseEntity> focusUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/User/isFocusOnUser")
    Observable<IsfocusUserEntity> isFocusUser(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api.php?s=/User/removeFocus")
    Observable<BaseEntity> removeFocusUser(@FieldMap Map<String, String> params);


    /**
     * This action replies with PraiseEntity, while praiseDownContent below returns only a
     * BaseEntity.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Praise/praiseOnContent")
    Observable<PraiseEntity> praiseContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Praise/praiseDownOnContent")
    Observable<BaseEntity> praiseDownContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Writer/writerSearch")
    Observable<SubscribeListSecondEntity> writerSearch(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api.php?s=/User/commonInfo")
    Observable<UserEntity> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * getUserInfo, login, thirdLogin, register, changeUser and changeUser_PHOTO all parse into
     * UserEntity.
     */
    @FormUrlEncoded
    @POST("api.php?s=/User/cmsLogin")
    Observable<UserEntity> login(@FieldMap Map<String, String> params);


    /**
     * Unlike login, values go out pre-encoded and must be percent-encoded by the caller.
     */
    @FormUrlEncoded
    @POST("api.php?s=/User/thirdLogin")
    Observable<UserEntity> thirdLogin(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/User/cmsReg")
    Observable<UserEntity> register(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api.php?s=/User/cmsChangePwd")
    Observable<EmptyEntityList> changePassWord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/User/sendUserSMS")
    Observable<MobieEntity> getSMS(@FieldMap Map<String, String> params);

    /**
     * Pre-encoded like thirdLogin, while changePassWord above lets Retrofit encode.
     */
    @FormUrlEncoded
    @POST("api.php?s=/User/cmsResetPwd")
    Observable<EmptyEntityList> findPw(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/User/cmsChangeUser")
    Observable<UserEntity> changeUser(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Same action as changeUser, but Retrofit encodes the values here; pick this one when the map
     * holds raw text and changeUser when it is already encoded.
     */
    @FormUrlEncoded
    @POST("api.php?s=/User/cmsChangeUser")
    Observable<UserEntity> changeUser_PHOTO(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api.php?s=/Writer/getFansList")
    Observable<MyFansEntity> getMyFans(@FieldMap Map<String, String> params);

    /**
     * Posts to the same getIdolsList action as myFocusUserlist; this one reads the reply as
     * MyFansEntity, the model getMyFans also uses.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Writer/getIdolsList")
    Observable<MyFansEntity> getFous(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Configs/reportNew")
    Observable<BaseEntity> reportNew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Configs/reportUser")
    Observable<EmptyEntity> reportUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Stat/getHistoryListCache")
    Observable<HistoryEntity> history(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Comment/getMyComments")
    Observable<ComEntity> my_comm(@FieldMap Map<String, String> params);


    /**
     * Shares its action with getFous but parses the reply as MySubscribeListEntity.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Writer/getIdolsList")
    Observable<MySubscribeListEntity> myFocusUserlist(@FieldMap Map<String, String> params);

    /**
     * Replies in NotifyBean from the base model package, not the NotifyEntity that my_notity uses.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Writer/writerIsSeeMyNews")
    Observable<NotifyBean> getNotify(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/User/myLevel")
    Observable<LevelEntity> MyLevel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Favorite/getFavoriteList")
    Observable<CollectEntity> collection(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api.php?s=/Favorite/setFavoriteDel")
    Observable<EmptyEntity> deletecollection(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Activity/getactivitys")
    Observable<ActiveListEntity> activelist(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/Album/getAlbumInfo")
    Observable<AlbumDetailEntity> albumDetail(@FieldMap Map<String, String> params);


    /**
     * See newsCommentList: same action, different reply model.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Comment/getCommentList")
    Observable<CommEntity> AllNewsComment(@FieldMap Map<String, String> params);


    /**
     * Replies in ComResultEntity, the model newsComment also returns.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Praise/praiseOnComment")
    Observable<ComResultEntity> PraiseOnComment(@FieldMap Map<String, String> params);

    /**
     * Pre-encoded values; the caller must encode the feedback text before putting it in the map.
     */
    @FormUrlEncoded
    @POST("api.php?s=/Configs/setFeedback")
    Observable<EmptyEntity> userSuggest(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/User/userissign")
    Observable<IsSignEntity> isSign(@FieldMap Map<String, String> params);

    /**
     * Paired with isSign above; only isSign has a dedicated reply model, while this one returns
     * EmptyEntity.
     */
    @FormUrlEncoded
    @POST("api.php?s=/User/usersign")
    Observable<EmptyEntity> UserSign(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/User/friendDynamics")
    Observable<CommEntity> UserDyNamic(@FieldMap Map<String, String> params);

    @GET
    @Streaming
    Observable<ResponseBody> downLoadFile(@Url String fileUrl);


    @FormUrlEncoded
    @POST("api.php?s=/User/systemnotice")
    Observable<NotifyEntity> my_notity(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php?s=/User/mymessages")
    Observable<MessageEntity> my_message(@FieldMap Map<String, String> params);

}
