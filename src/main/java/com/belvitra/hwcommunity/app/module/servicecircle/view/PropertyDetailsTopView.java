/*
 * Fills the header of a property-details page from one PropertyDetailsBean: name, introduction,
 * address, call count, a phone number, opening hours and up to three service entries. Only the
 * one-argument constructor inflates the layout. initView then looks up each child by id, fills it,
 * toggles the dynamic-list heading, and attaches click listeners that log an analytics event and
 * open the matching screen. initView also reports the edit state to the hosting
 * PropertyDetailActivity, so the context must be that activity. setOnPhoneDialClickListener relies
 * on a view found by initView and must be called after it.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.PublishContentActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.PropertyDetailActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.PropertyDoorActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.RentSellIntentActivity;
import com.belvitra.hwcommunity.app.reqdatamode.PropertyDetailsObj;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 物业详情头部控件
 */
public class PropertyDetailsTopView extends RelativeLayout {

    /**
     * Used to start screens, and cast both to Activity and to PropertyDetailActivity inside
     * initView.
     */
    private Context mContext;
    /** 物业名称 */
    private TextView tv_property_name;
    /** 物业详情 */
    private TextView tv_property_content;
    /** 物业电话 */
    private TextView tv_property_phone;
    /** 拨打次数 */
    private TextView tv_sum;
    /** 预约 */
    private RelativeLayout rl_appointment;
    /** 委托 */
    private RelativeLayout rl_entrust;
    /** 留言 */
    private RelativeLayout rl_feedback;
    /** 电话容器 */
    private LinearLayout ll_img_phone;
    /** 物业地址 */
    private TextView tv_address;
    /** 物业工作时间 */
    private TextView tv_work_time;
    /** 动态头部 */
    private RelativeLayout rl_dynamicHead;
    /** 电话点击事件 */
    private OnClickListener phoneClickListener;
    /** 无动态 */
    private RelativeLayout rl_no_dynamic;



    /**
     * The two attribute constructors store the context but inflate nothing, so the child views
     * must already be present when initView looks them up by id.
     */
    public PropertyDetailsTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public PropertyDetailsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    /**
     * Inflates property_details_head into this view; no data appears until initView is called.
     */
    public PropertyDetailsTopView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.property_details_head,this);
    }

    /**
     * 设置数据
     * @param propertyDetailsBean 物业详情信息
     * @param noDyncmic 是否没有动态
     */
    public void initView(PropertyDetailsObj.PropertyDetailsBean propertyDetailsBean,boolean noDyncmic){
        // A null bean leaves every view field null and attaches no listeners.
        if(propertyDetailsBean!=null) {
            tv_property_name = (TextView) findViewById(R.id.tv_property_name);
            tv_property_content = (TextView) findViewById(R.id.tv_property_content);
            tv_property_phone = (TextView) findViewById(R.id.tv_property_phone);
            // Casts the context to Activity for the long-click listener, so initView needs an
            // Activity context.
            tv_property_phone.setOnLongClickListener(new ApplicationUtils.HideTestLogListener((Activity)mContext));
            tv_sum = (TextView) findViewById(R.id.tv_call_sum);
            tv_address = (TextView) findViewById(R.id.tv_address);
            tv_work_time = (TextView) findViewById(R.id.tv_work_time);
            ll_img_phone = (LinearLayout) findViewById(R.id.ll_img_phone);
            rl_appointment = (RelativeLayout) findViewById(R.id.rl_appointment);
            rl_entrust = (RelativeLayout) findViewById(R.id.rl_entrust);
            rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
            rl_dynamicHead = (RelativeLayout) findViewById(R.id.rl_dynamicHead);
            rl_no_dynamic = (RelativeLayout) findViewById(R.id.rl_no_dynamic);

            // A coStatus of "0" turns the activity's edit option off and "1" turns it on; any
            // other value leaves it as it was.
            if ("0".equals(propertyDetailsBean.getCoStatus())) {
                ((PropertyDetailActivity)mContext).setIsShowEdit(false);
            } else if ("1".equals(propertyDetailsBean.getCoStatus())) {
                ((PropertyDetailActivity)mContext).setIsShowEdit(true);
            }
            // Exactly one of the dynamic heading and the empty-state row is shown.
            if(noDyncmic){
                rl_dynamicHead.setVisibility(View.GONE);
                rl_no_dynamic.setVisibility(View.VISIBLE);
            }else{
                rl_dynamicHead.setVisibility(View.VISIBLE);
                rl_no_dynamic.setVisibility(View.GONE);
            }
            if (propertyDetailsBean != null) {
                tv_property_name.setText(propertyDetailsBean.getName());
                tv_property_content.setText(propertyDetailsBean.getIntro());
                tv_address.setText(propertyDetailsBean.getAddress());
                tv_sum.setText(propertyDetailsBean.getCallTimes());
                // When the phone list is null, the phone text is left as the layout set it.
                if(propertyDetailsBean.getTenementTel()!=null){

                    String number ="" ;
                    if(propertyDetailsBean.getTenementTel()!=null&&propertyDetailsBean.getTenementTel().size()>0){
                        // With several numbers, the first one that passes isTelStyle is shown. If
                        // none passes, the first entry is shown. For example, with three numbers
                        // where only the second passes, the second is shown. A single number is
                        // shown as it is, and an empty list shows the placeholder text.
                        if(propertyDetailsBean.getTenementTel().size()>1){
                            for (String numberTmp : propertyDetailsBean.getTenementTel()) {
                                if (CommonCheckUtil.isTelStyle(numberTmp)) {
                                    number = numberTmp;
                                    break;
                                }
                            }
                            if (CommonCheckUtil.isEmpty(number)) {
                                number = propertyDetailsBean.getTenementTel().get(0);
                            }
                        }else{
                            number = propertyDetailsBean.getTenementTel().get(0);
                        }
                        tv_property_phone.setText(number);
                    }else {
                        tv_property_phone.setText("暂无");
                    }
                }
                String openTime = propertyDetailsBean.getOpenTime();

                // Only the exact text "null-null" is blanked. Any other value, including a
                // half-missing one such as "null-18:00", is shown as received.
                if (openTime.equals("null-null")) {
                    openTime = "";
                }
                tv_work_time.setText(openTime);
            }
            List<PropertyDetailsObj.CommunityTenementServiceConfigDtoList> configDtoLists = propertyDetailsBean.getCommunityTenementServiceConfigDtoList();
            // Service ids "301", "302" and "303" map to the appointment, entrust and feedback
            // rows. A row is made visible and labelled with the service name only when
            // isServiceOpen is "0". Rows are never hidden here, so a row that is not enabled keeps
            // its layout visibility. A repeated id simply overwrites the label.
            if (configDtoLists != null && configDtoLists.size() > 0) {
                for (PropertyDetailsObj.CommunityTenementServiceConfigDtoList serviceConfigDtoList : configDtoLists) {

                    String serviceId = serviceConfigDtoList.getServiceId();

                    String isServiceOpen = serviceConfigDtoList.getIsServiceOpen();
                    // 是否启用（0启用 1未启用）
                    if ("301".equals(serviceId) && "0".equals(isServiceOpen)) {//预约
                        rl_appointment.setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.tv1)).setText(serviceConfigDtoList.getServiceName());
                    } else if ("302".equals(serviceId) && "0".equals(isServiceOpen)) {//委托
                        rl_entrust.setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.tv2)).setText(serviceConfigDtoList.getServiceName());
                    } else if ("303".equals(serviceId) && "0".equals(isServiceOpen)) {//留言
                        rl_feedback.setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.tv3)).setText(serviceConfigDtoList.getServiceName());
                    }

                }
            }

            // Listeners are attached whether or not the row was made visible. Each click logs its
            // analytics event before starting its screen.
            rl_appointment.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    MobclickAgent.onEvent(mContext, "click_reservation");
                    Intent mIntent = new Intent(mContext, PropertyDoorActivity.class);
                    mContext.startActivity(mIntent);
                }
            });

            rl_entrust.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    MobclickAgent.onEvent(mContext, "click_rent");
                    Intent mIntent = new Intent(mContext, RentSellIntentActivity.class);
                    mContext.startActivity(mIntent);
                }
            });
            rl_feedback.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    MobclickAgent.onEvent(mContext, "click_leavemessage");

                    Intent mIntent = new Intent(mContext, PublishContentActivity.class);
                    mIntent.putExtra("isFromFeedBack", true);//是否是在物业详情页进入该页面的
                    mContext.startActivity(mIntent);
                }
            });
        }
    }

    /**
     * 电话拨打
     * @param clickListener 电话点击事件
     */
    public void  setOnPhoneDialClickListener(OnClickListener clickListener){
        // The listener is stored even when null, but only a non-null one is attached, so passing
        // null does not remove one set earlier. ll_img_phone is assigned only by initView with a
        // non-null bean.
        this.phoneClickListener = clickListener;
        if(this.phoneClickListener!=null){
            ll_img_phone.setOnClickListener(phoneClickListener);
        }
    }
}
