/*
 * Receives Alibaba push messages and turns each one into a notification whose tap opens the screen
 * for the message type. onMessage parses the message content as JSON, then parses its "body" field
 * as a second JSON document to get the numeric type. A switch picks the target activity and copies
 * any ids it needs into the Intent, then passes title, content and Intent to
 * UIHepler.showNormalNotification. Apart from activityId, those ids come from the outer JSON, not
 * from body. An unlisted or empty type, or any parse failure, produces no notification.
 */
package com.belvitra.hwcommunity.common.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.app.module.event.ui.EventDetailsActivity;
import com.belvitra.hwcommunity.app.module.groupon.GrouponDetailAct;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateCodeActivity;
import com.belvitra.hwcommunity.app.module.me.indent.IndentGrouponDetailAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentShoppingDetailAct;
import com.belvitra.hwcommunity.app.module.property.complaints.ComplaintsAct;
import com.belvitra.hwcommunity.app.module.property.maintainace.MaintainaceIndexAct;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentMonthlyActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentTemporaryActivity;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyAnnouncementAct;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyNotificationAct;
import com.belvitra.hwcommunity.app.module.property.service.order.ServiceOrderDetailAct;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VisitorInfoBean;
import com.belvitra.hwcommunity.app.module.property.visitor.ui.VisitorHistoryDetailActivity;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import java.util.Map;

public class ALiPushReceiver extends MessageReceiver {
    
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "PUSH";
    /**
     * Type codes compared with the numeric "type" field of the body JSON; each one selects a case
     * in onMessage.
     */
    private final int PUSH_MSG_BXJD = 60;// 报修进度
    private final int PUSH_MSG_GGBXZTGB = 61;// 公共报修状态改变
    private final int PUSH_MSG_SMFWDDZF = 62;// 上门服务订单支付
    private final int PUSH_MSG_FK = 63;// 放客
    private final int PUSH_MSG_WYFBGG = 778;// 公示信息-物业公告
    private final int PUSH_MSG_WYTSXX = 777;// 公示信息-物业通知
    private final int PUSH_MSG_BXBGB = 76;//报修报供没买
    private final int PUSH_MSG_SMFWJD = 64; // 上门服务进度
    private final int PUSH_MSG_ECTSKSCL = 75;// 二次投诉即将处理
    private final int PUSH_MSG_ECTSCLWC = 77;// 二次投诉处理完成
    
    // 业主认证
    private final int ATTESTATION_AUTH = 65;// 业主认证结果推送
    

    //拼团
    private final int GROUPON_INDENT = 70;// 拼团出团
    private final int GROUPON_INDENT2 = 71;//拼团未出团

    // 有货提醒
    private final int GROUPON_haveStockRemind = 81;
    /**
     * Parking types: 661 opens PaymentMonthlyActivity with a parkCardId extra, and 662 opens
     * PaymentTemporaryActivity with a parkRecordId extra.
     */
    private final int TEMPORARY_PARKING = 661;
    private final int MONTHLY_PARKING = 662;
 // 活动
    private final int EVENT_DETAIL = 68;

    private User user;
    /**
     * A single static slot shared by all receiver instances; assigning it replaces whatever
     * listener was there before.
     */
    public static PushForMainActRedMessageListener onPushForMainActRedMessageListener;
    public static interface PushForMainActRedMessageListener{
		public void onPushForMainActRedMessage();
	}
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        LogUtil.i(REC_TAG,"推送消息 ： " + cPushMessage.getTitle()+"----content--"+cPushMessage.getContent());
        // Example: content {"title":"T","content":"C","body":"{\"type\":\"65\"}","applyId":"9"}
        // yields title T, content C and type 65, giving a notification that opens
        // AttestationDoorPlateCodeActivity with applyId 9.
        String extrasJson = new String(cPushMessage.getContent());
        if (!TextUtils.isEmpty(extrasJson)) {
            try {
            	JSONObject jsonObject = JSONObject.parseObject(extrasJson);
               // body carries JSON as a string, so it is parsed a second time; a missing or
               // malformed body ends in the outer catch.
               JSONObject bodyJson =  JSONObject.parseObject(jsonObject.getString("body"));
               String content =  jsonObject.getString("content");
               String title =  jsonObject.getString("title");
               String typeStr = bodyJson.getString("type");
               if(!TextUtils.isEmpty(typeStr)){
               // A non-numeric type throws NumberFormatException here and is only logged by the
               // outer catch.
               Integer type = Integer.parseInt(typeStr);
                // Empty Intent that most cases fill with setClass; cases 68 and 81 replace it with
                // a new Intent instead.
                Intent intent = new Intent();
                  switch (type) {
                  case EVENT_DETAIL://活动动态
                	  // activityId is read from body, unlike the ids in the other cases.
                	  String eventId = bodyJson.getString("activityId");
                	  LogUtil.i("MPS:MessageReceiver", eventId);
                	  intent = new Intent(context, EventDetailsActivity.class);
                	  intent.putExtra("event_id", eventId);
                	  // NEW_TASK lets the activity start from this receiver's non-activity
                	  // context, and CLEAR_TOP brings an existing instance forward by finishing
                	  // the screens above it. Every case that notifies sets the same pair.
                	  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                			  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                	  UIHepler.showNormalNotification(context,
                			  R.drawable.ic_launcher, title, content, content, intent, type);
                	  break;
                  // Types 60, 61 and 76 all open MaintainaceIndexAct with no extras, so the tap
                  // only reaches that index screen.
                  case  PUSH_MSG_BXJD://公共报修进度    
               		intent.setClass(context, MaintainaceIndexAct.class);
               		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					UIHepler.showNormalNotification(context,
							R.drawable.ic_launcher, title, content, content, intent, type);
                  	break;
                  case  PUSH_MSG_GGBXZTGB://  公共报修状态改变    
                		intent.setClass(context, MaintainaceIndexAct.class);
                		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						UIHepler.showNormalNotification(context,
								R.drawable.ic_launcher, title, content, content, intent, type);
                  	break;
                  case  PUSH_MSG_BXBGB://  报修报供没买    
               		intent.setClass(context, MaintainaceIndexAct.class);
               		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					UIHepler.showNormalNotification(context,
							R.drawable.ic_launcher, title, content, content, intent, type);
                 	break;
                  case  PUSH_MSG_SMFWDDZF://  上门服务订单支付    
              		intent.setClass(context, ServiceOrderDetailAct.class);
              		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
              		// Read from the outer JSON; if the key is absent, fastjson's getString returns
              		// null and the extra is null.
              		String  workOrderId = jsonObject.getString("workOrderId");
              		intent.putExtra(ServiceOrderDetailAct.ORDERID, workOrderId);
					UIHepler.showNormalNotification(context,
							R.drawable.ic_launcher, title, content, content, intent, type);
                	break;
                  case  PUSH_MSG_FK://  放客   
                	  // data holds the visitor record as a JSON string. It is turned into a
                	  // VisitorInfoBean and passed whole as the extra; when data is empty, this
                	  // type shows no notification.
                	  String data1 = jsonObject.getString("data");

                		//访客消息跳转
                		if(!CommonCheckUtil.isEmpty(data1)){
                			VisitorInfoBean infoBean = 	CommonFastjsonUtil.jsonToObj(data1, VisitorInfoBean.class);
                			intent.setClass(context,VisitorHistoryDetailActivity.class);
                			intent.putExtra("visitorInfo", infoBean);
                			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        					UIHepler.showNormalNotification(context,
        							R.drawable.ic_launcher, title, content, content, intent, type);                		}
                	break;
                  case  PUSH_MSG_WYFBGG://  公示信息-物业公告 
                	  
                	  intent.setClass(context,PropertyAnnouncementAct.class);
                	  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                			  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                	  UIHepler.showNormalNotification(context,
                			  R.drawable.ic_launcher, title, content, content, intent, type);
                	  break;
                  case  PUSH_MSG_WYTSXX://  公示信息-物业通知 
              		intent.setClass(context,PropertyNotificationAct.class);
              		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					UIHepler.showNormalNotification(context,
							R.drawable.ic_launcher, title, content, content, intent, type);
                	break;
                  // Type 64 uses the same screen and workOrderId extra as type 62.
                  case  PUSH_MSG_SMFWJD: // 上门服务进度
              		intent.setClass(context, ServiceOrderDetailAct.class);
              		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
              		String workOrderId1 = jsonObject.getString("workOrderId");
              		intent.putExtra(ServiceOrderDetailAct.ORDERID, workOrderId1);
					UIHepler.showNormalNotification(context,
							R.drawable.ic_launcher, title, content, content, intent, type);
					break;
                  // Types 75 and 77 both open ComplaintsAct without extras.
                  case  PUSH_MSG_ECTSKSCL:// 二次投诉即将处理
              		intent.setClass(context,ComplaintsAct.class);
              		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					UIHepler.showNormalNotification(context,
							R.drawable.ic_launcher, title, content, content, intent, type);
                	break;
                  case  PUSH_MSG_ECTSCLWC://    二次投诉处理完成
              		intent.setClass(context,ComplaintsAct.class);
              		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					UIHepler.showNormalNotification(context,
							R.drawable.ic_launcher, title, content, content, intent, type);
                	break;
                  case  ATTESTATION_AUTH: // 认证
              		intent.setClass(context,AttestationDoorPlateCodeActivity.class);
              		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
              		String applyId = "";
                    // If the lookup throws, applyId falls back to an empty string and the
                    // notification is still shown; a plainly missing key leaves null.
                    try{
                    	applyId = jsonObject.getString("applyId");
                        }
                    catch (Exception e) {
                    	applyId = "";
					}
              		intent.putExtra("applyId", applyId);
					UIHepler.showNormalNotification(context,
							R.drawable.ic_launcher, title, content, content, intent, type);
                	break;
                  // Types 70 and 71 share one branch, where isCart picks the screen.
                  case  GROUPON_INDENT:
                  case  GROUPON_INDENT2:
                     String orderId= "";
                     String  isCart = "0";
                     try{
                    	 orderId = jsonObject.getString("orderId");
                    	  isCart = jsonObject.getString("isCart");// 是否购物车购买
                         }
                     catch (Exception e) {
                         orderId = "";
                         isCart = "0";
					 }
                     // Only the exact string "1" opens the cart order screen. A missing isCart
                     // (null), any other value, or the "0" set after a failed lookup opens the
                     // groupon order screen. Example: isCart "1" with orderId "A7" opens
                     // IndentShoppingDetailAct with orderId A7.
                     if("1".equals(isCart)){
						intent.setClass(context,IndentShoppingDetailAct.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     }else{
						intent.setClass(context,IndentGrouponDetailAct.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     }
                     intent.putExtra("orderId", orderId);
                     UIHepler.showNormalNotification(context, R.drawable.ic_launcher, title, content, content, intent, type);
					break;
                  case GROUPON_haveStockRemind:// 有货提醒推送
                    // goodsId goes to GrouponDetailAct.getIntent, which returns the whole Intent;
                    // the flags are set afterwards so they apply to that returned Intent.
                    String grouponId = jsonObject.getString("goodsId");
                 	intent = GrouponDetailAct.getIntent(context, grouponId);
                 	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
 							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
 					UIHepler.showNormalNotification(context,
 							R.drawable.ic_launcher, title, content, content, intent, type);
                 	break;
                 case TEMPORARY_PARKING:
                	 intent.setClass(context, PaymentMonthlyActivity.class);
                	 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
 							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                	 String parkCardId;
                     try{
                     // A failed lookup becomes an empty parkCardId rather than dropping the
                     // notification.
                     parkCardId = jsonObject.getString("parkCardId");
                         }
                     catch (Exception e) {
                         parkCardId = "";
					 }
                     intent.putExtra("parkCardId", parkCardId);
 					UIHepler.showNormalNotification(context,
 							R.drawable.ic_launcher, title, content, content, intent, type);
                     break;
                 case MONTHLY_PARKING:
                	 intent.setClass(context, PaymentTemporaryActivity.class);
                	 String parkRecordId ;
                	 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
  							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try{
                    	// A failed lookup becomes an empty parkRecordId rather than dropping the
                    	// notification.
                    	parkRecordId = jsonObject.getString("parkRecordId");
                         }
                     catch (Exception e) {
                         parkRecordId = "";
					 }
                    intent.putExtra("parkRecordId", parkRecordId);
  					UIHepler.showNormalNotification(context,
  							R.drawable.ic_launcher, title, content, content, intent, type);
                  break;
                  // Unknown types build nothing and show no notification.
                  default:
                	
                      break;
                  }
             }
            } catch (Exception e) {
            	// Catches every parse or lookup failure above, so a malformed message is logged
            	// and dropped while the switch is never reached or left partway.
            	LogUtil.e("onMessage", e.getMessage());
            }
        }
    }

    /**
     * Notifications delivered through this callback are ignored; only onMessage posts the app's
     * own notifications.
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Opening such a notification only logs its title, summary and extras; the tap target for
        // app-built notifications is the Intent built in onMessage.
        LogUtil.i(REC_TAG, title + "--" + summary + "--" + extraMap);
    }

}
