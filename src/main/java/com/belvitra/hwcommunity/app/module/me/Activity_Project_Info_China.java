/*
 * Displays a housing project's details from a HouseDetailBean passed as the serializable "data"
 * extra. onCreate reads the bean before initView, which copies its getters into fifteen text
 * views. Eight are short fields set as plain text, except the opening time, which is parsed as
 * HTML. The seven longer descriptions are rendered through Html.fromHtml, so their markup shows as
 * styled text.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.bean.HouseDetailBean;

public class Activity_Project_Info_China extends BaseActionBarActivity{
private HouseDetailBean houseDetailBean; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("项目详情");
		setContentView(R.layout.activity_project_info_china);
		// The bean is read once here and must be present, since initView dereferences it for every
		// field.
		houseDetailBean = (HouseDetailBean) getIntent().getSerializableExtra("data");
		initView();
	}
	
	private void initView() {
		TextView textView01 = (TextView) findViewById(R.id.textView01);
		TextView textView02 = (TextView) findViewById(R.id.textView02);
		TextView textView03 = (TextView) findViewById(R.id.textView03);
		TextView textView04 = (TextView) findViewById(R.id.textView04);
		TextView textView05 = (TextView) findViewById(R.id.textView05);
		TextView textView06 = (TextView) findViewById(R.id.textView06);
		TextView textView07 = (TextView) findViewById(R.id.textView07);
		TextView textView08 = (TextView) findViewById(R.id.textView08);
		textView01.setText(houseDetailBean.getHouseProperty());
		textView02.setText(houseDetailBean.getHouseAddress());
		// An area of exactly "-㎡" stands for no area and is replaced with the "暂无" text; any other
		// value is shown unchanged.
		if(!houseDetailBean.getInfoArea().equals("-㎡")){
			textView03.setText(houseDetailBean.getInfoArea());
		}else{
			textView03.setText("暂无");
		}
		
		// Unlike its neighbouring fields, the opening time is parsed as HTML, so tags in it render
		// instead of appearing literally.
		textView04.setText(Html.fromHtml(houseDetailBean.getInfoOpentime()));
		textView05.setText(houseDetailBean.getInfoChecktime());
		textView06.setText(houseDetailBean.getInfoFees());
		textView07.setText(houseDetailBean.getSalesAddress());
		textView08.setText(houseDetailBean.getHouseDevelopers());
		
		
		TextView xiangmuIntroTv = (TextView) findViewById(R.id.xiangmuIntroTv);
		TextView aroundSettingTv = (TextView) findViewById(R.id.aroundSettingTv);
		TextView trafficTv=(TextView) findViewById(R.id.trafficTv);
		TextView jiancaiTv=(TextView) findViewById(R.id.jiancaiTv);
		TextView loucengTv=(TextView) findViewById(R.id.loucengTv);
		TextView cheweiTv=(TextView) findViewById(R.id.cheweiTv);
		TextView xiangguanTv=(TextView) findViewById(R.id.xiangguanTv);
		
		// All seven description fields go through Html.fromHtml, so markup in the bean's text,
		// such as line breaks, is rendered rather than shown as tags.
		xiangmuIntroTv.setText(Html.fromHtml(houseDetailBean.getHouseDesc()));//这里设置项目介绍
		trafficTv.setText(Html.fromHtml(houseDetailBean.getHouseJt()));//设置交通情况
		aroundSettingTv.setText(Html.fromHtml(houseDetailBean.getHousePt()));//这里设置配套设施
		jiancaiTv.setText(Html.fromHtml(houseDetailBean.getInfoMaterials()));
		loucengTv.setText(Html.fromHtml(houseDetailBean.getInfoBloor()));
		cheweiTv.setText(Html.fromHtml(houseDetailBean.getInfoCar()));
		xiangguanTv.setText(Html.fromHtml(houseDetailBean.getInfoOther()));
		
		
		
		
	}
	
	
	
	
	
}
