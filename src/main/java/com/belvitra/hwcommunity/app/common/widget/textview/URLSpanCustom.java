/*
 * Link span drawn underlined in a fixed opaque colour. When flag is true, a click opens
 * WebActivity with the title under "name" and the link under "url". When false, a click does
 * nothing, because URLSpan's own click handling is replaced.
 */
package com.belvitra.hwcommunity.app.common.widget.textview;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;

/**
 * 点击跳转到 内置浏览器
 *
 */
public class URLSpanCustom extends URLSpan {
	private String mTitle;
    private boolean flag;
	public URLSpanCustom(String url,String title, boolean flag) {
		super(url);
		mTitle = title;
        this.flag = flag;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(true);
		ds.setColor(0xff2e5f93);
	}

	@Override
	public void onClick(View widget) {
        if(flag){
            Context context = widget.getContext();
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("name", mTitle);
            intent.putExtra("url", getURL());
            context.startActivity(intent);
        }
	}
}
