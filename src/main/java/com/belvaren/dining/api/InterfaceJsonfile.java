/*
 * Collects the server's action paths and a few absolute page and image addresses as string
 * constants. Path constants are formed by joining ROOT with an action suffix; since both parts are
 * constants the compiler folds them into single literals, and each such path equals the literal on
 * some BaseHttpService method. Several absolute addresses end in a slash or an equals sign and
 * serve as prefixes that need an id or value appended. The class holds no state and has no
 * methods.
 */
package com.belvaren.dining.api;

public class InterfaceJsonfile {

    /**
     * Written out in full rather than via ROOT, yet equal to the string ROOT plus the suffix would
     * give.
     */
    public final static String PRAISE = "api.php?s=/Praise/praiseOnComment";
    /**
     * Prefix of every joined path; it stops at s=, so a suffix such as /User/cmsLogin yields
     * api.php?s=/User/cmsLogin.
     */
    public final static String ROOT = "api.php?s=";
    public final static String LOGIN = ROOT + "/User/cmsLogin";
    public final static String thirdLogin = ROOT + "/User/thirdLogin";
    public final static String REGISTER = ROOT + "/User/cmsReg";
    public final static String SIGN = ROOT + "/User/usersign";
    public final static String ISSIGN = ROOT + "/User/userissign";
    public final static String MYLEVEL = ROOT + "/User/myLevel";//等级
    public final static String SEARCH = ROOT + "/Search/getSearch";
    public final static String HOTSEARCH = ROOT + "/Search/getHot";
    public final static String SUBJECTCOLUMNSLIST = ROOT + "/Subject/getSubjectTypes";
    public final static String SUBJECTNEWSLIST = ROOT + "/Subject/getColumnNews";
    public final static String CHANNELLIST = ROOT + "/Type/getTypeListCache";
    public final static String NEWSLIST = ROOT + "/News/getNewsListCache";
    public final static String FLASH = ROOT + "/Flash/getFlashCache";
    public final static String NEWSDETAIL = ROOT + "/News/newsinfo";
    public final static String NEWSCOUNT = ROOT + "/Stat/addView";
    public final static String ADDCOLLECTION = ROOT + "/Favorite/setFavorite";
    public final static String ISCELLECTION = ROOT + "/Favorite/isMyFavorite";
    public final static String SYSTEMNOTITY = ROOT + "/User/systemnotice";//系统消息
    public final static String NEWSCOMMENT = ROOT + "/Comment/getCommentList";
    public final static String PUBLISHCOMMENT = ROOT + "/Comment/setCommentv2";
    public final static String RELATENEWSLIST = ROOT + "/News/getRelateNews";
    public final static String NEWSLOSEINTERESTTAGS = ROOT + "/News/getNewsTags";
    public final static String NEWSLOSEINTEREST = ROOT + "/NewsRecommend/doNotLike";
    public final static String SUBSCRIBEDETAIL = ROOT + "/Writer/writerInfo";
    /**
     * Same value as SUBSCRIBEDETAIL; both name the writerInfo action.
     */
    public final static String FOCUSUSERDETAIL = ROOT + "/Writer/writerInfo";
    public final static String SUBSCRIBELIST = ROOT + "/Writer/getTypeListCache";
    public final static String SUBSCRIBELIST_SECOND = ROOT + "/Writer/writerList";
    /**
     * The suffix has no leading slash, giving api.php?s=Writer/writerMyNewslist, which is the
     * exact string on mySubscribeList.
     */
    public final static String MYSUBSCRIBELIST = ROOT + "Writer/writerMyNewslist";
    public final static String WRITERNEWSLIST = "api.php?s=/Writer/writerNewslist";
    public final static String FOCUSUSER = ROOT + "/User/focusOnUser";
    public final static String ISFOCUSUSER = ROOT + "/User/isFocusOnUser";
    public final static String REMOVEFOCUSUSER = ROOT + "/User/removeFocus";
    public final static String PRAISEONCONTENT = ROOT + "/Praise/praiseOnContent";
    public final static String PRAISEDOWNONCONTENT = ROOT + "/Praise/praiseDownOnContent";
    public final static String VIDEOLIST = ROOT + "/Video/getVideoListCache";
    public final static String GETVIDEOINFO = ROOT + "/Video/getVideoInfo";
    public final static String FINDPWD = ROOT + "/User/cmsResetPwd";
    public final static String PWDTYPE = "type";
    public final static String GETUSERINFO = ROOT + "/User/commonInfo";
    public final static String CHANGEPWD = ROOT + "/User/cmsChangePwd";
    public final static String CHANGEPINFO = ROOT + "/User/cmsChangeUser";
    public final static String GETMYFANS = ROOT + "/Writer/getFansList";
    public final static String GETDRHNOTIFY = ROOT + "/Writer/writerIsSeeMyNews";
    public final static String GETFOUS = ROOT + "/Writer/getIdolsList";
    public final static String REPORTNEW = ROOT + "/Configs/reportNew";
    public final static String REPORTUSER = ROOT + "/Configs/reportUser";

    public final static String WRITERSEARCH = ROOT + "/Writer/writerSearch";
    public final static String GETHISTORY = ROOT + "/Stat/getHistoryListCache";
    public final static String GETSMS = ROOT + "/User/sendUserSMS";
    public final static String COMM_MY = ROOT + "/Comment/getMyComments";
    public final static String MYMESSAGE = ROOT + "/User/mymessages";
    public final static String COLLECTIONLIST = ROOT + "/Favorite/getFavoriteList";
    public final static String COLLECTION_DELETE = ROOT + "/Favorite/setFavoriteDel";
    public final static String ACTIVITESLIST = ROOT + "/Activity/getactivitys";
    public final static String ALBUMIINFO = ROOT + "/Album/getAlbumInfo";
    /**
     * Absolute address ending in id/, so an album id is appended: id 7 gives a tail of
     * photoview/id/7.
     */
    public final static String ALBUMISHARE = "http://203.0.113.10/jhxt/index.php?s=/Public/photoview/id/";
    /**
     * Same action as NEWSCOMMENT, matching the two comment-list methods on the interface that
     * share one path.
     */
    public final static String CHECKCOMMENT = ROOT + "/Comment/getCommentList";
    public final static String feedback = ROOT + "/Configs/setFeedback";
    public final static String mAdPic = ROOT + "/Version/getAdCache";
    public final static String ADDVISITE = ROOT + "/Stat/setView";

    /**
     * Web root for pages; BASEURL extends it, while the other absolute addresses here are written
     * out in full.
     */
    public final static String PATH_ROOT = "http://news.example//jhxt/";

    /**
     * Ends in nid/, so a news id is appended to form the article page address; for id 42 the tail
     * is newsview/nid/42.
     */
    public final static String BASEURL = PATH_ROOT + "index.php?s=/Public/newsview/nid/";

    public final static String PATH_ROOT_SHARE = "http://203.0.113.10/jhxt/Public/logo.png";
    public final static String UPDATA = ROOT + "/Versionv2/getVersionInfo";

    /**
     * Kept as a String so it can be put into the Map<String, String> form parameters without
     * conversion.
     */
    public final static String SITEID = "1";
    /**
     * Ends with appid=, so a value must be appended as that query parameter before use.
     */
    public final static String POLITICAL = "http://203.0.113.20/baolia o/index.phap?appid=";
    /**
     * 获得我的关注
     **/
    public final static String MYFOCUSUSERLIST = ROOT + "/Writer/getIdolsList";
    public final static String USERLOG = "http://203.0.113.30/zqzx/userlog.html";
    public final static String USERDYNAMIC = ROOT + "/User/friendDynamics";
    public final static String HUODONG_TEST = "http://promo.example/miui-0816/?from=timeline&isappinstalled=0";
    /**
     * Ends in nid/ like BASEURL, so a news id is appended; it is an absolute address and uses
     * neither ROOT nor PATH_ROOT.
     */
    public final static String VOTEURL="http://news.example//jhxt/qilianshan_jhxt/api.php?s=/Vote/shenzhen_info/nid/";
}
