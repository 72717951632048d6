/*
 * Routes a tap on a home or service-page entry to a screen chosen from its link. The link is
 * lowercased and tested against a chain of tag constants, and the first tag found anywhere in it
 * picks the target. Many targets log an analytics event first, some go through UserHelper's access
 * check, and ids wrapped in braces are pulled out by getStr. A link starting with the app tag
 * triggers the update check, any other non-empty link opens in WebActivity, and a link
 * CommonCheckUtil calls empty does nothing.
 */
package com.belvitra.hwcommunity.app.module.property.commen;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.groupon.GrouponDetailAct;
import com.belvitra.hwcommunity.app.module.groupon.GrouponSpecialAct;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.RentSaleCenterActivity;
import com.belvitra.hwcommunity.app.module.me.wallet.FavorableDetailActivity;
import com.belvitra.hwcommunity.app.module.me.wallet.SpecialActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentDetailAct;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.ui.NoMinLimitProductDetailActiivty;
import com.belvitra.hwcommunity.app.module.nominlimit.list.NoMinLimitListActivity;
import com.belvitra.hwcommunity.app.module.opendoor.ui.OpenDoorActivity;
import com.belvitra.hwcommunity.app.module.property.complaints.ComplaintsAct;
import com.belvitra.hwcommunity.app.module.property.mailbox.MailBoxIndexAct;
import com.belvitra.hwcommunity.app.module.property.maintainace.MaintainaceIndexAct;
import com.belvitra.hwcommunity.app.module.property.more.PropertyMoreActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.PaymentIndexActivity;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyAnnouncementAct;
import com.belvitra.hwcommunity.app.module.property.service.DoorServiceIndexAct;
import com.belvitra.hwcommunity.app.module.property.visitor.InvitationVistorActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.ShopActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListPropertyObj;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.bean.BeanKaolaTag;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Description:物管主页点击跳转帮助类
 * 
 * @fileName ItemClickHelper.java
 */
public class ItemClickHelper {

	/**
	 * 点击事件
	 * 
	 * @param context
	 * @param linkUrl
	 * @param name
	 */
	public static void onPropertyItemClickHelper(Context context,String linkUrl, String name) {
		if (!CommonCheckUtil.isEmpty(linkUrl)) {
			// Matching runs on this lowercased copy, so a tag constant holding upper-case letters
			// can never match, and ids taken by getStr come out lowercased. The original linkUrl
			// is used only by the WebActivity fallback.
			String url = linkUrl.toLowerCase();
			// 邀请访客
			if (url.contains(BeanKaolaTag.INVITATION_VISTOR)) {
				MobclickAgent.onEvent(context, "click_invitement_icon");
				// The intent is handed to UserHelper.checkAccessPermission instead of being
				// started here, unlike the payment and more-apps branches, which start their
				// screens directly.
				UserHelper.checkAccessPermission(context, new Intent(context,
						InvitationVistorActivity.class));
				// 快递收取
			} else if (url.contains(BeanKaolaTag.EXPRESSAGE)) {
				MobclickAgent.onEvent(context, "click_express_colletion_icon");
				UserHelper.checkAccessPermission(context, new Intent(context,
						MailBoxIndexAct.class));
				// 缴费处理
			} else if (url.contains(BeanKaolaTag.PAY)
					||url.contains(BeanKaolaTag.SHENGHUOJIAOFEI)) {
				MobclickAgent.onEvent(context, "click_payment_icon");
				context.startActivity(new Intent(context,
						PaymentIndexActivity.class));
				// 投诉处理
			} else if (url.contains(BeanKaolaTag.COMPLAINT)) {
				MobclickAgent.onEvent(context, "click_complaint_icon");
				UserHelper.checkAccessPermission(context, new Intent(context,
						ComplaintsAct.class));
				// 物业上门服务
			} else if (url.contains(BeanKaolaTag.PROPERTY_DOOR)) {
				MobclickAgent.onEvent(context, "click_property_sevice_id_icon");
				// getStr takes the brace-wrapped value from the link, e.g. a link ending in {42}
				// passes "42", together with the entry name.
				context.startActivity(DoorServiceIndexAct.getIntent(context,
						getStr(url), name));
				// 服务提供方服务
			} else if (url.contains(BeanKaolaTag.SERVICES_SIDE)) {
				MobclickAgent.onEvent(context, "click_restaurant_icon");
				// Here the braced value becomes the shop's type extra, and the entry name becomes
				// its title.
				toShopActivity(context, getStr(url), name);
				// 公共维修
			} else if (url.contains(BeanKaolaTag.COMMUNAL_MAINTAIN)) {
				MobclickAgent.onEvent(context, "click_repair_icon");
				UserHelper.checkAccessPermission(context, new Intent(context,
						MaintainaceIndexAct.class));
				// 更多应用
			} else if (url.contains(BeanKaolaTag.MORE_APPLICATION)) {
				MobclickAgent.onEvent(context, "click_more_icon");
				context.startActivity(new Intent(context,
						PropertyMoreActivity.class));
				// 团购
			} else if (url.contains(BeanKaolaTag.DAYDAYBUY)||url.contains(BeanKaolaTag.DAYDAYBUY2)) {
				MobclickAgent.onEvent(context, "click_groupon");
				Intent mIntent = new Intent(context,
						MainActivity.class);
				// The group-buy entry opens MainActivity with the groupTag action rather than a
				// screen of its own.
				mIntent.setAction(MainActivity.groupTag);
				context.startActivity(mIntent);
				// 免起金限时抢购
			} else if (url.contains(BeanKaolaTag.NO_MINLIMIT_ONE)
					|| url.contains(BeanKaolaTag.NO_MINLIMIT)||url.contains(BeanKaolaTag.NO_MINLIMIT_TWO)) {
				MobclickAgent.onEvent(context, "click_bargain_icon");
				context.startActivity(new Intent().setClass(context,NoMinLimitListActivity.class));
				 // 销售中心
			} else if (url.contains(BeanKaolaTag.SCALES_CENTER_ONE)
					|| url.contains(BeanKaolaTag.SALES_CENTER_TWO)) {
				UserHelper.checkAccessPermission(context, new Intent(context,RentSaleCenterActivity.class));
			} else if (url.contains(BeanKaolaTag.PROPERTY_INDEX)
					|| url.contains(BeanKaolaTag.PROPERTY)) {
				context.startActivity(new Intent(context,
						PropertyAnnouncementAct.class));
			} else if (url.contains(BeanKaolaTag.NEIGHBOR_THEME_DETAIL)) {
				// topicId is the brace-wrapped value, or the empty string when the link has no
				// braces.
				context.startActivity(new Intent()
						.setClass(context, NeighborMomentDetailAct.class)
						.putExtra("topicId", getStr(url)));
			} else if (url.contains(BeanKaolaTag.COUPON_INDEX)) {
				context.startActivity(new Intent().setClass(context,
						SpecialActivity.class));
			} else if (url.contains(BeanKaolaTag.COUPON_DETAIL)) {
				MobclickAgent.onEvent(context, "click_coupon_icon");
				Intent intent = new Intent(context, FavorableDetailActivity.class);
				intent.putExtra("couponId", getStr(url));
				context.startActivity(intent);
			}else if(url.contains(BeanKaolaTag.NO_MINLIMIT_DETAIL)){
				Intent mIntent = new Intent(context, NoMinLimitProductDetailActiivty.class);
				mIntent.putExtra("productId", getStr(url));
				context.startActivity(mIntent);
			}else if(url.contains(BeanKaolaTag.GROUPON_DETAIL)){
				context.startActivity(GrouponDetailAct.getIntent(context, getStr(url)));
			}else if(url.contains(BeanKaolaTag.DAYDAYBUY)){	//团购
				MobclickAgent.onEvent(context, "click_groupon");
			}else if(url.contains(BeanKaolaTag.WUYE_GHONGGAO)){//物业公告
				MobclickAgent.onEvent(context, "click_property_announcement");
				context.startActivity(new Intent(context,PropertyAnnouncementAct.class));
			}else if(url.contains(BeanKaolaTag.GROUP_BUY_SPECIAL)){//团购专场
				Intent intent=new Intent(context,GrouponSpecialAct.class);
				intent.putExtra("specialId", getStr(url));
				intent.putExtra("title", name);
				context.startActivity(intent);
			}else if(url.contains(BeanKaolaTag.OPENDOOR)){//开门
				MobclickAgent.onEvent(context, PropertyUmeng.click_open_door);
				// The cast requires context to be a BaseActivity, and the door screen opens only
				// when the check returns false.
				if (!UserHelper.checkAccessPermission((BaseActivity)context)){
					Intent intent=new Intent(context,OpenDoorActivity.class);
					context.startActivity(intent);
				}
			
			}else if(isKaolaApp(url)){
				update();
			}else {
				// 默认点击处理
				context.startActivity(new Intent(context, WebActivity.class)
						.putExtra("name", name).putExtra("url", linkUrl));
			}
		}
	}
	
	/**
	 * 服务页(商城应用、广告、频道推荐)的点击: 链接按 onPropertyItemClickHelper 的标签跳转
	 */
	public static void onServiceItemClickHelper(Context context, String type, String linkUrl, String name, String id, ServiceIndexListPropertyObj propertyObj) {
		// type, id and propertyObj are not read, so routing depends only on linkUrl and name.
		onPropertyItemClickHelper(context, linkUrl, name);
	}

	//跳转到商铺页
	public static void toShopActivity(Context context,String type,String name){
		context.startActivity(new Intent(context,ShopActivity.class).putExtra("type", type).putExtra("title", name));
	
	}
	
	
	//获得一个{}中的字符
	public static String getStr(String str) {
		// Returns the text between the first '{' and the first '}', e.g. "x{7}y" gives "7", and ""
		// when either brace is missing. It requires the first '{' to come before the first '}';
		// otherwise the begin index exceeds the end and substring throws.
		return str.indexOf("}") != -1 && str.indexOf("{") != -1 ? str.substring(
				str.indexOf("{") + 1, str.indexOf("}")) : "";
	}
	
	//是否考拉
	public static boolean isKaolaApp(String url) {
		// Only a prefix counts, because the test runs on the lowercased link.
		return url.startsWith(BeanKaolaTag.KAOLA);
	}
	
	//默认以3G网络需要提醒更新,显示更新对话框
	public static void update() 
	{
		// Resets the agent's settings, then turns off the config check, the automatic popup and
		// Wi-Fi-only mode, so the agent shows no built-in dialog and checks on any network.
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(MyApplication.getInstance());
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
	    	
			@Override
			public void onUpdateReturned(int updateStatus,final UpdateResponse resp) {
				
				// Only Yes prompts the user. A timeout is silent, and every other status shows a
				// long toast saying the feature is still being built.
				switch (updateStatus) 
		        {
		            case UpdateStatus.Yes: // has update
		            	// Dialogs and progress go to whichever activity MyApplication reports as
		            	// running when the callback fires, not necessarily the one that was
		            	// tapped.
		            	MyApplication.getRunningActivity().alert("提示", "请更新客户端以使用该功能", "取消", "更新", new IDialogListener()
		            	{

							@Override
							public void onPositiveClick() { }

							@Override
							public void onNegativeClick() 
							{
								// onNegativeClick is the handler that downloads: it shows the
								// progress dialog, registers the download listener, and only then
								// starts the download.
								MyApplication.getRunningActivity().getDialogHelper().showProgressDialog("更新应用", false);
								UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() 
								{
								   @Override
								   public void OnDownloadStart() {
								   }
								   @Override
								   public void OnDownloadUpdate(int progress) {
									   MyApplication.getRunningActivity().getDialogHelper().updateProgressDialog(null,progress);
								   }
								   @Override
								   public void OnDownloadEnd(int result, String file) {
									   // The bar is set to 100 and dismissed on every result,
									   // success or not; only success goes on to end the process.
									   MyApplication.getRunningActivity().getDialogHelper().updateProgressDialog(null,100);
									   MyApplication.getRunningActivity().getDialogHelper().progressdismissDialog();
									   // The process exits once the download ends successfully.
									   if (result == UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS) {
										   System.exit(0);
									   }
								  }
								});
								UmengUpdateAgent.startDownload(AppManager.getInstance().currentActivity(),resp);
							}
		            	});
		                break;
		            case UpdateStatus.Timeout: 
		                break;
		            default:
		            	Toast.makeText(MyApplication.getInstance(), "该功能正在努力开发中，敬请期待！", Toast.LENGTH_LONG).show();
		        }
			}
		});
	}
}
