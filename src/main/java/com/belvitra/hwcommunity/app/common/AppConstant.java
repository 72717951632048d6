/*
 * Gathers the app's server addresses, request and response key names, paging defaults, user-facing
 * error texts and shared refresh flags, plus two helpers that turn file keys or relative paths
 * into full URLs. Most endpoint strings are built once, when the class is first initialized, by
 * joining a host with a fixed path. The host comes from HostConstants, a string resource or a
 * literal. Constants holding only a path carry no host, so whoever requests them must add one. The
 * mutable static fields are app-wide state that one screen can set and another read. The file
 * helpers also read the cached user's key from UserCache.
 */
package com.belvitra.hwcommunity.app.common;

import android.text.TextUtils;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.constants.HostConstants;

/**
 * 应用常量类
 */
public class AppConstant {
    /**
     * Read from a string resource when the class is first initialized, so CommonResourceUtil must
     * already be able to resolve resources at that moment; every URL below that concatenates
     * CENTER_URL captures this value.
     */
    public static final String CENTER_URL =  CommonResourceUtil.getString(R.string.CENTER_URL);
    /**
     * These action names are non-final, so any code can reassign them for the rest of the process.
     */
    public static String DIALCOUNT_NOTIFICATION_REFRESH="DIALCOUNT_NOTIFICATION_REFRESH";
    public static String MY_RECEIVER_REFRESH="MY_RECEIVER_REFRESH";
    //我的广播
    public static String LoG="MY_RECEIVER_REFRESH";
    //在我的优惠页关闭不刷新
    public static boolean MY_SPECIAL_REFRESH=false;
    public static String ACTION_SET_TAG = "ACTION_SET_TAG";
    //设置单个小区广播
    public static String ACTION_SET_ONESPASEVILLAGETAG = "ACTION_SET_ONESPASEVILLAGETAG";
    //推广游戏历史刷新
    public static boolean PROMOT_GAME_HISTORY_REFRESH=false;
    //发帖，评论成功后刷新列表。
    public static boolean DISCUSS_ACTIVITY_REFRESH=false;	
    //有些页面点赞后需要刷新
    public static boolean PRAISE_ACTIVITY=false;

    /**
     * Result codes 0 to 3, told apart only by their names; comparing against these constants keeps
     * callers independent of the literal numbers.
     */
    public final static int WRONG_CODE = 0;
    public final static int RIGHT_CODE = 1;
    public final static int SECOND_CODE = 2;
    public final static int THIRD_CODE = 3;
 	/**
 	 * Host that getImagePrefix puts in front of any image path that is not already an absolute
 	 * http or https address.
 	 */
 	private static final String SETIMAGEURL="http://image.shop.example/static";
    /**
     * Complete upload address with its own host and port, so it does not follow BASE_URL.
     */
    public static final String URLSTR="http://service.shop.example:210/partner-mobile-app/sys/upload.do";
	private static final String IP_PREFIX = "http://service.shop.example:210/partner-mobile-app";
    /**
     * Non-final copy of HostConstants.BASE_URL. Reassigning it later affects only code that reads
     * BASE_URL at call time, such as getFileURL. Every final URL below keeps the host it captured
     * during class initialization.
     */
    public static  String BASE_URL = HostConstants.BASE_URL;
    //租售服务接口
    public static  String RENTSALE_HOST = HostConstants.RENTSALE_HOST;
	/**
	 * Path only, with no host; a host must be prepended before requesting it. The same holds for
	 * the other constants here that start with a slash and concatenate no host.
	 */
	public static final String SET_NICK ="/hw-sq-app-web/me/setUserNickname.do";
    public static final String SET_VILLAGE ="/hw-sq-app-web/me/setVillage.do";
    /**
     * Concatenation adds no separator, and some paths below start with a slash while others do
     * not. Whether the joined address has one, two or no slash there depends on whether BASE_URL
     * ends with one.
     */
    public static final String IS_NEED_UPDATE =BASE_URL+ "/hw-sq-app-web/me/updateVersion.do";
    public static final String GET_CITY =BASE_URL+ "hw-sq-app-web/common/cityList.do";
    public static final String CONFIGINFO = BASE_URL+ "hw-sq-app-web/me/getPersonalInfo.do";
	public static final String SERVICE_INDEX =BASE_URL+ "hw-sq-app-web/serviceGather/1.7.0/index.do";
	public static final String BEFORE_DIAL =BASE_URL+ "/hw-sq-app-web/serviceGather/makeTelContent.do";
	public static final String SHOP_SET_TOP =BASE_URL+ "/hw-sq-app-web/shop/sort.do";
	public static final String CREATESHOP =BASE_URL+ "/hw-sq-app-web/shop/create.do";
	public static final String SHOPEDIT =BASE_URL+ "/hw-sq-app-web/shop/infoEdit.do";
	public static final String CLOSEAPPLY =BASE_URL+ "hw-sq-run-web/shop/close.do";
	public static final String CLAIM =BASE_URL+ "/hw-sq-app-web/shop/claim.do";
	public static final String DELPHOTO =BASE_URL+ "/hw-sq-app-web/shop/delPhoto.do";
	public static final String ADDPHOTO =BASE_URL+ "/hw-sq-app-web/shop/addPhoto.do?";
	public static final String ADDPHOTOASYN =BASE_URL+ "/hw-sq-app-web/shop/addPhotoAsyn.do?";
	public static final String WELFARE_BANNER =BASE_URL+ "hw-sq-app-web/welfare/index.do";
	public static final String UpdateInfoName =BASE_URL+ "/hw-sq-app-web/me/meInfo.do";//修改昵称 （还有修改个人信息
	public static final String QUERYPRAISEBYTOPIC =BASE_URL+ "hw-sq-app-web/topic/queryPraiseByTopic.do";
	public static final String PROPERTYDETAIL =BASE_URL+ "hw-sq-app-web/wy/detail.do";
	/**
	 * Reads HostConstants.BASE_URL directly rather than the field above, so its host is fixed at
	 * initialization whatever happens to AppConstant.BASE_URL.
	 */
	public static final String SERVICE_SUBMIT_PROPERTY_PROFILE = HostConstants.BASE_URL + "hw-sq-app-web/wy/perfectTenementInfo.do";
	public static final String  COMMENTDETAIL = BASE_URL+"/hw-sq-app-web/topic/topicDetail.do";
	public static final String  COMMREPLY = BASE_URL+"/hw-sq-app-web/topic/queryTopicReply.do";
	public static final String  PUBLISHCOMMENT = BASE_URL+"/hw-sq-app-web/topic/createTopicReply.do";
	public static final String SEARCH_CHANNEL = BASE_URL+ "hw-sq-app-web/channel/search.do";
	public static final String GREATE_CHANNEL =BASE_URL+ "hw-sq-app-web/channel/simpleAdd.do";
	public static final String HOT_CHANNEL =BASE_URL+ "hw-sq-app-web/channel/hotlist.do";//频道在推荐列表加载
	public static final String MAIN_CHANNEL =BASE_URL+ "hw-sq-app-web/channel/index.do";//频道进入加载
	public static final String REPORT=BASE_URL+"/hw-sq-app-web/topic/reportAndComplaint.do";
	public static final String FINDSONSBYPARENTDICTID=BASE_URL+"/hw-sq-app-web/common/findSonsByParentDictId.do";
	public static final String FINDCOMMONDICTBYDICTID=BASE_URL+"/hw-sq-app-web/common/findCommonDictByDictId.do";
	public static final String FINDHASICONSHOPTYPE=BASE_URL+"/hw-sq-app-web/common/findHasIconShopType.do";
	public static final String JPUSHCONFIG=BASE_URL+"/hw-sq-app-web/me/setting.do";

	public static final String INSERTSHOPINFO=BASE_URL+"hw-sq-app-web/shop/insertShopInfo.do";
	public static final String MYSPECIAL=BASE_URL+"hw-sq-app-web/coupon/myCoupon.do";
	public static final String PRAISE=BASE_URL+"hw-sq-app-web/topic/praise.do";
	public static final String CHANNEL_THEME=BASE_URL+"hw-sq-app-web/channel/topicList.do";//频道内更多话题
	public static final String MYINDEXSPECIAL=BASE_URL+"hw-sq-app-web/coupon/list.do";
	public static final String COUPONDETAIL=BASE_URL+"hw-sq-app-web/coupon/detail.do";//享优惠更多详情页
	public static final String RECEIVECOUPON=BASE_URL+"hw-sq-app-web/coupon/obtain.do";//领取优惠券
	/**
	 * Joins BASE_URL with the resource-based CENTER_URL segment, the same pattern used by
	 * CLICKBANNER, DYNAMICINDEX and the file download helpers.
	 */
	public static final String SHOWAPPLICATIONOFFOLDER=BASE_URL+CENTER_URL+"/shop/showApplicationOfFolder.do";//侧滑到底图标
	public static final String CLICKBANNER=BASE_URL+CENTER_URL+"/banner/clickActivityBanner.do";//活动banner点击次数
	public static final String CREATENICKNAME=BASE_URL+"hw-sq-app-web/reg/createNickName.do";//随机昵称
	public static final String GUESTLOGIN=BASE_URL+"hw-sq-app-web/guest/login.do";
	public static final String GUESTBINDMOBIL=BASE_URL+"hw-sq-app-web/guest/bindNewMobile.do";
	public static final String GUESTBINDMOBILOLD=BASE_URL+"hw-sq-app-web/guest/bindOldMobile.do";
	public static final String DYNAMICINDEX=BASE_URL+CENTER_URL+"/me/dynamicIndex.do";
	/**
	 * Built on the separate rent and sale host instead of BASE_URL.
	 */
	public static final String RENTSALECENTER=RENTSALE_HOST+"hw-sq-app-web/openId/getToken.do";
	public static final String ACTIVATE=BASE_URL+"hw-sq-app-web/user/activate.do";
	
	
	
	/**
	 * Paging defaults: pages are numbered from 0, so with 10 rows per page, page 1 covers items 10
	 * to 19.
	 */
	public static final int COMMON_LIST_PAGE_SIZE = 10;// 通用列表每页显示数据条数
	public static final int FIRST_PAGE_NO = 0;// 第一页页码
	/**
	 * Parameter name under which the user's key is sent; the file helpers below write the same
	 * name literally as "&key=".
	 */
	public static final String REQUEST_KEY_TOKEN = "key";
	
    public static final String ACCOUNT_HOST = HostConstants.ACCOUNT_HOST;

    /**
     * Wallet host with a fixed port, unlike the account and pay hosts, which are taken from
     * HostConstants.
     */
    public static final String WALLET_HOST="http://service.shop.example:83/";
    public static final String PAY_HOST = HostConstants.PAY_HOST;
    
    public static final String VISTOR_SHARE_URL = "http://property.share.example/php/appShare";
    
    
    public static final String PARKIGNURL = HostConstants.PARKING_URL;
    
    public static final String CUTDOWN_HOST = HostConstants.CUTDOWN_HOST;
    
   //物业反馈接口
	public static final String RENT_SELL = "/hw-sq-app-web/wy/rentalhosting.do";//租售房源
	/**
	 * Same path as FINDSONSBYPARENTDICTID, but without a host.
	 */
	public static final String PROPERTY_DOOR_TYPE ="/hw-sq-app-web/common/findSonsByParentDictId.do";//物业大门类型
	public static final String PROPERTY_DOOR ="/hw-sq-app-web/wy/visit.do";//到访预约
	public static final String PUBLISH_FEED_BACK = "/hw-sq-app-web/wy/feedback.do";//绿化、水电、建议接口
	
   //用户信息接口
	public static final String TELL_RESULT  ="/hw-sq-app-web/serviceGather/telResult.do";//确认服务管家手机号
	public static final String BIND  ="/hw-sq-app-web/weixin/bindWeixin.do";//绑定微信
	public static final String REMOVEBIND  ="/hw-sq-app-web/weixin/unbindWeixin.do";//解绑微信
	public static final String LOGOUT  ="/hw-sq-app-web/login/logout.do";//退出登录
	public static final String AUDIT  ="/hw-sq-app-web/shop/auditUploadMsg.do";//店铺审核
	public static final String GETQR  ="/hw-sq-app-web/common/getQRcodeUrl.do";//邀请二维码
	public static final String CHECKAUTHORIZE  ="hw-sq-app-web/weixin/checkWeixinGrant.do";//是否授权
	public static final String BINDMOBILEWEIXIN  ="/hw-sq-app-web/weixin/bindMobileLogin.do";//微信绑定手机
	public static final String BINDMOBILE  ="/hw-sq-app-web/weixin/bindMobile.do";//微信绑定手机
	public static final String SKIPBIND  ="/hw-sq-app-web/weixin/skipBindLogin.do";//跳过绑定登录
	public static final String MEINFO = "/hw-sq-app-web/me/meInfo.do"; //获取用户
	public static final String ATTESTATION_PROPERTY_NAME = "hw-sq-app-web/userCertification/shortcutAuthenticationApply.do";//物业认证
	public static final String ATTESTATION_PROPERTY_CODE = "hw-sq-app-web/userCertification/shortcutAuthentication.do";//物业验证码
	
	//上传文件接口
	public static final String PUBLISH_CONTENT_FILE = "hw-sq-app-web/topic/pubFile.do";//上传图片
	
	
	
	//发布话题接口
	public static final String PUBLISH_CONTENT_TEXT ="/hw-sq-app-web/topic/pubContent.do";//上传文字
	
	//账户与支付接口
	public static final String KAOLACOIN  =ACCOUNT_HOST+"hw-account-web/koalaCoin/V121/queryKoalaAccountFlowList.do";//考拉币明细
	/**
	 * Account endpoints are built on ACCOUNT_HOST and payment endpoints on PAY_HOST, each captured
	 * at class initialization.
	 */
	public static final String CHECK_PAY  =ACCOUNT_HOST+"hw-account-web/wallets/checkPay.do";//支付检查
	public static final String CHECK_KAOLABI_IS_ENOUGH  =ACCOUNT_HOST+"hw-account-web/koalaCoin/checkBalance.do";//考拉币充足情况
	public static final String KAOLACOINDETAIL  =ACCOUNT_HOST+"hw-account-web/koalaCoin/queryKoalaAccountFlowDetail.do";//考拉币明细详情
	public static final String PAYACCOUNT = PAY_HOST+"hw-pay-web/payment/accountPay.do";//余额支付
	public static final String PAYZHIFUBAO =PAY_HOST+"hw-pay-web/payment/alipay.do";//支付宝支付
	/**
	 * A plain name rather than a URL.
	 */
	public static final String SPWALLET = "wallet";//钱包
	

	//钱包接口
	public static final String  CASHBACKLIST= ACCOUNT_HOST+"/hw-account-web/wallets/V121/dealList.do";
	public static final String RECORDDETAILS  =ACCOUNT_HOST+"hw-account-web/wallets/dealDetail.do";//交易记录详情
	//任意分界面
	public static final String  GAME_DETAIL = HostConstants.PROMOT_GAME_HOUST+"hw-game-app-web/game/queryGameInfo.do";//游戏详情
	public static final String  GAME_DETAIL_MAIN_COMMISSION = HostConstants.PROMOT_GAME_HOUST+"hw-game-app-web/commission/queryCommissionInfo.do";
	public static final String  GAME_DETAIL_DAILY_COMMISSION = HostConstants.PROMOT_GAME_HOUST+"hw-game-app-web/commission/queryCommissionAmount.do";//当天可得考拉币
	public static final String  PROMOT_GAME_LIST = HostConstants.PROMOT_GAME_HOUST+"hw-game-app-web/game/queryGameGeneralizeHomePage.do";//任意分界面游戏列表
	public static final String  PROMOT_GAME_HOUST = HostConstants.PROMOT_GAME_HOUST;//推广游戏域名
	public static final String  PROMOT_GAME_PREFIX = PROMOT_GAME_HOUST+"hw-game-app-web/user/saveUserInfo.do";//推广游戏前缀
	public static final String  PROMOT_GAME_BANNER = PROMOT_GAME_HOUST+"hw-game-app-web/game/queryGameGeneralizeBanner.do";//获取banner
	//推广界面
	public static final String MY_PROMOTION_CODE =PROMOT_GAME_HOUST+"hw-game-app-web/quickmark/queryQuickMarkAndUrl.do";//获取二维码
	public static final String MY_PROMOTION_MONEY =PROMOT_GAME_HOUST+"hw-game-app-web/commission/queryRegisterCommission.do";
	public static final String QUERY_PROMOT_GAME_LIST =PROMOT_GAME_HOUST+"hw-game-app-web/game/queryGeneralizeRecord.do";//我的推广记录游戏信息
	public static final String QUERY_GAME_COMMISSION =PROMOT_GAME_HOUST+"hw-game-app-web/commission/queryGeneralizeCommissionCount.do";//分享推广游戏获取考拉币
	public static final String PERSON_GAME_SHARE =PROMOT_GAME_HOUST+"hw-game-app-web/quickmark/queryAllQuickMarkAndUrl.do";//获取游戏分享链接及二维码
	/**
	 * Same endpoint as MY_PROMOTION_CODE.
	 */
	public static final String SINGLE_GAME_SHARE =PROMOT_GAME_HOUST+"hw-game-app-web/quickmark/queryQuickMarkAndUrl.do";//获取游戏分享链接及二维码
	
	public static final String GET_TOTAL_URL = PROMOT_GAME_HOUST+"hw-game-app-web/game/queryKoalaPopularizeSummarize.do";//获取总览页面
	public static final String GET_DAILYPROMOTION_URL = PROMOT_GAME_HOUST+"hw-game-app-web/game/queryKoalaPopularizeStatisticsByDay.do";//获取日推广统计
	public static final String GET_RECORDPROMOTION_URL = PROMOT_GAME_HOUST+"hw-game-app-web/game/queryKoalaPopularizeRecord.do";//获取推广记录
	
	
	
	//------------------无底限----------------------
	//我的出价
	public static final String NO_MIN_LIMIT_MY_PRICE = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/listQuery.do";//侧滑到我的出价
	
	//砍价详情页
	public static final String NO_MIN_LIMIT_PRODUCT_DETAIL = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/productDetail.do";//无底限详情页
	/**
	 * Same endpoint as PAY_KANJIABAO further down; NO_MIN_LIMIT_COUNT_FEE and HAND_FEE likewise
	 * share one path.
	 */
	public static final String NO_MIN_LIMIT_CUT_PRICE = CUTDOWN_HOST+"hw-cut-app-web/cutLow/guess.do";//无底限出价
	public static final String NO_MIN_LIMIT_SHARE_CALL_BACK = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/cutShare.do";//分享回调接口
	//砍价列表和砍价详情页
	public static final String NO_MIN_LIMIT_LIST = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/listIndex.do";//无底限列表
	public static final String NO_MIN_LIMIT_REMAIN_TIME = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/remainTimes.do";//剩余抢购时间
	//公用
	public static final String NO_MIN_LIMIT_COUNT_FEE = CUTDOWN_HOST+"hw-cut-app-web/cutLow/countFee.do";//手续费
	
	//我的砍价
	//砍价历史
	public static final String HISTORYLIST = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/showCutFinishHistoryList.do";
	public static final String HISTORYDETAIL = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/myCutDetail.do";
	//参与的砍价
	public static final String MYJOINLIST = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/showJoinCutListByUser.do";
	
	//砍价
	//我的成交列表
	public static final String PUBLICPICTURE = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/createShowOrder.do";//发布晒单
	public static final String MYINDENT = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/showMyCutOrder.do";
	public static final String ADDRESS_LIST = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/showReceiveAddressByUser.do";//地址列表
	public static final String EDIT_ADDRESS = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/editReceiveAddressByUser.do";
	public static final String ADD_ADDRESS = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/addReceiveAddressByUser.do";
	public static final String DELETE_ADDRESS = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/delReceiveAddressByUser.do";
	
	//普通砍价详情页
	public static final String SERVICE_GET_COUNT = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/prodctCount.do";//已参与人数
	public static final String SERVICE_GET_TIME = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/djs.do";//砍价倒计时
	public static final String PAY_KANJIABAO = CUTDOWN_HOST+"hw-cut-app-web/cutLow/guess.do";//改价接口
	public static final String HAND_FEE = CUTDOWN_HOST+"hw-cut-app-web/cutLow/countFee.do";//手续费
	public static final String PRODUCT_START_TIME = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/showCutProductDistanceStartTime.do";
	public static final String PRODUCT_END_TIME = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/showCutProductDistanceEndTime.do";
	public static final String AGREEKANJIABAOPROTOCOL = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/agreeCutProtocol.do";//协议
	//砍价订单
	public static final String KANJIADINGDANLIEBIAO = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/cutIndex.do";
	public static final String MAKE_DEAL = CUTDOWN_HOST+"hw-cut-app-web/cutProduct/createCutProductOrder.do";
	
	/**
	 * Fixed share host that does not depend on HostConstants.
	 */
	public static final String GROUPON_DETAIL_SHARE_URL = "http://www.share.example/";
	
	
	/**
	 * 获取文件的路径
	 * @param url1 截取路径：center/file/downloadByKey?mKey 或 file/downloadByKey?mKey
	 * @return 文件路径
	 */
	public static String getFileURL(String url1) {
		// Null or empty input yields an empty string instead of a URL.
		if (TextUtils.isEmpty(url1)) {
			return "";
		}else if(url1.contains("file/downloadByKey")){
			// Input that already holds the download path, such as "file/downloadByKey?mKey=abc",
			// is only given a host prefix, plus the user key if it has none.
			return getFileURLHelper(url1);
		}else{
			// Any other input is taken as a bare file key: "abc" becomes
			// BASE_URL+CENTER_URL+"/file/downloadByKey.do?mKey=abc&key=" followed by the user key.
			// UserCache.getUser() is dereferenced here, so a user must be cached before this
			// branch runs.
			return  (BASE_URL+CENTER_URL+"/file/downloadByKey.do?mKey=" + url1 + "&key=" + UserCache.getUser().getKey());
		}
	}
	
	/**
	 * Puts BASE_URL, CENTER_URL and a slash in front of a relative download path. The current
	 * user's key is appended only when the path has no "&key=" parameter.
	 */
	private static String getFileURLHelper(String url2) {
		if (url2 != null && url2.contains("&key=")) {
			// The key is already present, so "file/downloadByKey?mKey=abc&key=k" only gains the
			// host prefix and a slash.
			return  (BASE_URL+CENTER_URL+"/" + url2);
		} else if (url2 == null) {
			return null;
		} else {
			// The path must already contain a query string, because the key is appended with "&"
			// and not "?".
			return  (BASE_URL+CENTER_URL+ "/" + url2 + "&key=" + UserCache.getUser().getKey());
		}
	}
	
	 /**
     * 获取image url前缀
     */
    public static final String getImagePrefix(String originUrl) {
        // Starts from the image host so that a relative path ends up prefixed; no separator is
        // added, so "/a.jpg" becomes SETIMAGEURL+"/a.jpg".
        String realUrl = AppConstant.SETIMAGEURL;
        if (originUrl != null) {
            if (originUrl.startsWith("http://") || originUrl.startsWith("https://")) {
                // Absolute http or https addresses are returned unchanged.
                realUrl = "";
            }
            realUrl += originUrl;
        } else {
            // Null input yields an empty string.
            realUrl = "";
        }
        return realUrl;
    }
	
	/**
	 * 服务器不稳定异常提示
	 */
	public static final String SERVER_ERROR = "服务器错误";
	
	/**
	 * 请求超时异常提示
	 */
	public static final String CONNECT_TIME_OUT = "请求超时";
	
	/**
	 * 网络不稳定异常提示
	 */
	public static final String CONNECT_UNUSEABLE = "网络打瞌睡了，稍后再试";
	
	/**
	 * 下拉刷新列表/加载更多列表无数据提示
	 */
	public static final String NO_DATA = "暂无数据";
	
	/**
	 * 分页请求的页码key,pageNO key
	 */
	public static final String REQUEST_KEY_PAGENO = "page";
	
	/**
	 * 每页个数
	 */
	public static final String REQUEST_KEY_PAGESIZE = "size";
	
	/**
	 * 城市code key
	 */
	public static final String REQUEST_KEY_CITYCODE = "cityId";
	
	/**
	 * 返回当前status的key
	 */
	public static final String RESPONSE_STATUS = "status";
	
	/**
	 * list格式返回的key，key=content
	 */
	public static final String RESPONSE_LIST_KEY = "content";
	
	/**
	 * 返回data的key;
	 */
	public static final String RESPONSE_DATA = "data";

	/**
	 * 返回的详细信息的key
	 */
	public static final String RESPONSE_DESC = "detail";
	
	/**
	 * 返回的数据状态的key
	 */
	public static final String RESPONSE_KEY_STATUS = "status";
}
