/*
 * Shows a fixed commission explanation. The HTML string is converted with Html.fromHtml, and
 * LinkMovementMethod is set so the tel: link in it can be tapped to open the dialer.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;

/**
 * 佣金说明
 */
public class CommissionDetailActivity extends BaseActionBarActivity {
	
	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("佣金说明");
		setContentView(R.layout.activity_commission_detail);
		tv_content = (TextView) findViewById(R.id.tv_content);
		String content="佣金收益说明：<br>1. 佣金：由激活提成与有效消费分成两部分组成</br><br>2. 激活提成：玩家通过推广链接首次下载并且成功打开游戏,可以获得考拉币或者人民币</br><br>3. 有效消费：玩家在游戏中的付费</br><br>4. 佣金结算：有考拉币和人民币两种方式结算方式</br><br>5. 结算方式：佣金实时发放至个人钱包,由于系统原因可能延迟几分钟到账</br><br>6. 如遇到问题可以拨打客服电话：</br><br><u><font color=\"#8ACF1A\"><a href=\"tel:4000000000\">400-000-0000</a></font></u>(9:00-17:30节假日除外)咨询</br>";
		tv_content.setText(Html.fromHtml(content));
		// Without this movement method the link text renders but does not respond to taps.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
