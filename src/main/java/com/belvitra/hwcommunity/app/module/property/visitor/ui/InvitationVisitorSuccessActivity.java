/*
 * Shows the result of a visitor invitation. It reads a serialized VisitorInfoBean from the
 * starting intent, fills the name and validity texts, renders the bean's zxing string as a QR code
 * image, and lets the user share an invitation link. onCreate binds the views and then calls
 * disPoseDate, which has to run after the views are found because it writes into them. The share
 * button reuses the same bean and takes the last comma-separated part of the zxing string as the
 * code in the shared link.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VisitorInfoBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.QRcode;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.share.ShareDialog;

/**
 * 此类用邀请或生成二维码成功的界面
 */
public class InvitationVisitorSuccessActivity extends BaseActivity implements View.OnClickListener{
    /** 约访信息 */
    private VisitorInfoBean visitorInfo;
    private ImageView img_qrcode;
    private Intent intent;
    private TextView tv_vistor_name;
    private TextView tv_vistor_date;
    private Button btn_share_qrcode;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_act_vistor_invitation_success);
        intent = getIntent();
        // The extra key visitorInfo must match the key used by the screen that starts this one;
        // every text and image on this screen comes from this bean.
        visitorInfo=(VisitorInfoBean)intent.getSerializableExtra("visitorInfo");
        img_qrcode=(ImageView)findViewById(R.id.img_qrcode);
        tv_vistor_name=(TextView)findViewById(R.id.tv_vistor_name);
        tv_vistor_date=(TextView)findViewById(R.id.tv_vistor_date);
        btn_share_qrcode=(Button)findViewById(R.id.btn_share_qrcode);
        btn_share_qrcode.setOnClickListener(this);
        disPoseDate();
    }

    @Override
    public void onReload() {

    }

    private void disPoseDate(){
        tv_vistor_name.setText("已短信通知"+visitorInfo.getVisitorName());

        // A dateCount of -1 marks a long-term visitor, which shows the village name instead of a
        // visit date and day count.
        if( visitorInfo.getDateCount().intValue()==-1){
            tv_vistor_date.setText("为"+visitorInfo.getVillageName()+"长期访客");
        }else{
            String vistorDateCount="";
            // Only 1, 2, 3 and 7 days have labels. Any other count leaves the label empty; for
            // example, a count of 5 makes the text end right after the validity-days colon.
            switch (visitorInfo.getDateCount()) {
                case 1:
                    vistorDateCount="当天";
                    break;
                case 2:
                    vistorDateCount="二天";
                    break;
                case 3:
                    vistorDateCount="三天";
                    break;
                case 7:
                    vistorDateCount="一周";
                    break;
                default:
                    break;
            }
            tv_vistor_date.setText("到访日期:"+visitorInfo.getVisitorDate()+" 有效天数:"+vistorDateCount);
        }
        // The QR code is built from the whole zxing string, while sharing uses only its last
        // comma-separated part.
        setQRcodeView(visitorInfo.getZxing());
    }

    /**
     * 设置二维码图片
     * @param qrCodeInfo
     */
    private void setQRcodeView(String qrCodeInfo){
        // If generating the bitmap throws, the exception is printed and setImageBitmap is skipped,
        // so the image view keeps its previous content.
        try {
            img_qrcode.setImageBitmap(QRcode.cretaeQRcode(InvitationVisitorSuccessActivity.this, qrCodeInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_qrcode:
                if(visitorInfo!=null){
                    // Example: a zxing value of a,b,c gives a code of c. The length check skips
                    // sharing when split leaves no parts, as happens for a string made only of
                    // commas.
                    String[] code=visitorInfo.getZxing().split(",");
                    if(code.length>0){
                        ShareDialog shareDialog=new ShareDialog(this);
                        // The link carries the visitor id, the current user's village id and that
                        // last code part.
                        String descUrl="http://app.example/php/appShare?visitorId="+visitorInfo.getTvId()+"&villageId="+UserCache.getUser().getVillageId()+"&code="+code[code.length-1];
                        shareDialog.addWx();
                        shareDialog.addQQ();
                        // The title names the visit date and the village, the second text tells
                        // the guest to scan at the gate within the validity period, and the last
                        // argument is the link built above.
                        shareDialog.setShareContent("邀请您"+visitorInfo.getVisitorDate()+"来"+visitorInfo.getVillageName()+"小区串门！", true, "有效期内至门卫处扫码即可入内！", "",descUrl);
                        // Both result callbacks passed here are empty, so nothing on this screen
                        // reacts to the share outcome.
                        shareDialog.setShareListener(new ResultCallBack<ShareDialog.SHARE_METHOD>() {
                            @Override
                            public void onResult(ShareDialog.SHARE_METHOD data) {
                            }
                        }, new ResultCallBack<ShareDialog.SHARE_METHOD>() {
                            @Override
                            public void onResult(ShareDialog.SHARE_METHOD data) {
                            }
                        });
                        shareDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

}
