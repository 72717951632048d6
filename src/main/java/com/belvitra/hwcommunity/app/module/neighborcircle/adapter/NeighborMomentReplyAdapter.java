/*
 * Binds each reply to a moment into a list row showing the nickname, a friendly time, an authed
 * badge, a round avatar that opens that user's theme page, and the reply text. getView writes the
 * plain content first, and setContentType may then overwrite it with a styled string. That choice
 * compares the replier's ID with the static NeighborMomentDetailAct.replyUserId, so that field
 * must hold the thread owner's ID before rows are drawn.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentReply;
import com.belvitra.hwcommunity.app.module.neighborcircle.theme.UserThemeActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentDetailAct;
import com.belvitra.hwcommunity.app.module.neighborcircle.widget.PublishTextWatcher;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;

import java.util.List;

public class NeighborMomentReplyAdapter extends BelvitraBaseAdapter<NeighborMomentReply> {

	public NeighborMomentReplyAdapter(List<NeighborMomentReply> data,
			Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final ViewHolder holder;
		if(convertView == null){
			convertView = getInflater().inflate(R.layout.neighborcircle_view_reply, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//评论列表获取数据
				final NeighborMomentReply item = getItem(position);
				holder.userName.setText(item.getNickName());//设置用户姓名
				// The plain content goes in first, so an anonymous reply still shows its text.
				// setContentType leaves anonymous replies untouched, and without this line a
				// recycled row could keep the previous row's styled text.
				holder.userReply.setText(item.getContent());
				holder.date.setText(CommonTimeUtil.getfriendlyFormat(item.getCreateTime()));//评论时间
				// Both branches set the visibility because the row view may be recycled from a row
				// with the other state.
				if(item.isAuthed()){
					holder.spreadIv.setVisibility(View.VISIBLE);
				}
				else{
					holder.spreadIv.setVisibility(View.GONE);
				}

				ImageDisplayer.newInstance()
				.load(getContext(),holder.userHead,
						ImageUrlUtils.getFileUrl(item.getHeadUrl()),ILoader.LOADER_TYPE.LIST_ROUND,
						ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.ALL_ROUND,null,R.drawable.unhide_head_icon);
				
				// A new listener is set on every bind and captures this row's final item, so a
				// recycled view always opens the user of the row it now shows.
				holder.userHead.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getContext().startActivity(new Intent(getContext(),UserThemeActivity.class).putExtra("userKey", item.getUserKey()));
					}
				});
				setContentType(holder,item);
		return convertView;
	}

	private void setContentType(ViewHolder holder,NeighborMomentReply item) {//评论内容（被回复人+评论内容）
		String commentUserId = item.getUserId();//评论者ID
		// An empty user ID marks an anonymous reply, which keeps the plain text set in getView.
		if(!TextUtils.isEmpty(commentUserId)) {//非匿名
			if(!TextUtils.isEmpty(item.getCalleeUserNickName())){//回复某人
				String atString = "回复 "+item.getCalleeUserNickName();//回复 A
				String contextStr = atString+item.getContent();//回复A：333
				SpannableStringBuilder strstBuilder;
				// Example: callee nickname "A" and content "hi" give atString "回复 A" (4 chars) and
				// contextStr "回复 Ahi". For the thread owner the text becomes "楼主 回复 Ahi", and the
				// span 3..7 covers exactly "回复 A", skipping the 3-char prefix.
				if(commentUserId.equals(NeighborMomentDetailAct.replyUserId)){//楼主评论
					contextStr = "楼主 "+contextStr;
					strstBuilder = PublishTextWatcher.reGRColor(contextStr, 3 , 3+atString.length());//楼主字体红色
				}else{
					strstBuilder = PublishTextWatcher.reGreenColor(contextStr, 0 , atString.length());//设置变色
				}
				holder.userReply.setText(strstBuilder);

			}else{//非回复某人
				// The range 0..2 spans only the two characters of "楼主" and leaves out the space
				// after them.
				if(commentUserId.equals(NeighborMomentDetailAct.replyUserId)){//楼主评论
					String contextStr = "楼主 "+item.getContent();
					holder.userReply.setText(PublishTextWatcher.reRedColor(contextStr, 0 , 2));
					
				}else{
					holder.userReply.setText(item.getContent());
				}
				
			}
		}
	}

	public class ViewHolder {
		private TextView userName, userReply,date;
		private ImageView userHead,spreadIv;
		public ViewHolder(View convertView) {
			userName = (TextView) convertView.findViewById(R.id.user_name);
			userHead = (ImageView)convertView.findViewById(R.id.user_head);
			userReply = (TextView) convertView.findViewById(R.id.user_reply);
			date = (TextView) convertView.findViewById(R.id.date);//23小时前
			spreadIv =(ImageView)convertView.findViewById(R.id.iv_spread);
		}
	}
}
