/*
 * Keeps one static record of changes made to a moment that was opened from a list: like toggles,
 * comments added and deletion. That record is later applied to that list's adapter. startRecord
 * takes a snapshot of the item position and its prior like state and turns recording on, and the
 * setters update the record while it is on. updateUiDependsOnMomentRecord applies the record only
 * when it is enabled and the position is inside the adapter data, then notifies the adapter and
 * resets everything through stopRecord. Because all state is static, a new startRecord overwrites
 * any record that has not been applied yet.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.utils;

import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMoment;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;

/**
 * 邻里圈动态改变记录。所有改变都会在列表更新时反应到ui上
 */
public class MomentChangeRecord {
	/**
	 * While false, updateUiDependsOnMomentRecord does nothing, so setters called before
	 * startRecord have no visible effect.
	 */
	private static boolean isEnabled=false;//是否开启change监听

	/**
	 * -1 means no item; applying requires 0 <= position < adapter data size.
	 */
	private static int currentItemPosition=-1;//对应adapter item 位置

	/**
	 * 点击前是否是赞过状态
	 */
	private static boolean isLikedBefore=false;
	
	/**
	 * 评论数
	 */
	private static int commentCount=0;
	/**
	 * 当前是否是赞过状态
	 */
	private static boolean isLiked=false;
	
	/**
	 * 动态删除
	 */
	private static boolean isDelete=false;
	
	/**
	 * isLiked starts equal to likedBefore and commentCount starts at 0, so a record with no
	 * further calls leaves the praise and reply counts unchanged when applied.
	 */
	public static void startRecord(int itemPosition,boolean likedBefore){
		currentItemPosition=itemPosition;
		isLikedBefore=likedBefore;
		isDelete=false;
		MomentChangeRecord.commentCount=0;
		isLiked = likedBefore;
		isEnabled=true;
	}
	
	/**
	 * Restores the same defaults the fields start with, leaving recording off.
	 */
	public static void stopRecord(){
		currentItemPosition=-1;
		isLikedBefore=false;
		isDelete=false;
		commentCount=0;
		isLiked=false;
		isEnabled=false;
	}

	public static boolean isEnabled() {
		return isEnabled;
	}

	public static int getCurrentItemPosition() {
		return currentItemPosition;
	}

	public static void setCurrentItemPosition(int currentItemPosition) {
		MomentChangeRecord.currentItemPosition = currentItemPosition;
	}

	public static int getCommentCount() {
		return commentCount;
	}

	/**
	 * Replaces rather than adds; the stored value is added once to the reply count when the record
	 * is applied.
	 */
	public static void setCommentCount(int commentCount) {
		MomentChangeRecord.commentCount = commentCount;
	}

	public static void setIsLiked(boolean isLiked) {
		MomentChangeRecord.isLiked = isLiked;
	}

	public static boolean isLiked() {
		return isLiked;
	}
	
	public static boolean isLikedBefore() {
		return isLikedBefore;
	}

	public static boolean isDelete() {
		return isDelete;
	}

	public static void setDelete(boolean isDelete) {
		MomentChangeRecord.isDelete = isDelete;
	}

	/**
	 * 当记录完成时通过调用改函数来请求ui更新所有改变
	 * @param adapter 需要刷新的列表adapter
	 */
	public static void updateUiDependsOnMomentRecord(BelvitraBaseAdapter<NeighborMoment> adapter){
		//记录有效
		if(isEnabled()&&getCurrentItemPosition()>=0&&adapter!=null&&adapter.getData()!=null&&getCurrentItemPosition()<adapter.getData().size()){
			//动态删除操作
			if(isDelete()){
				// Removed by index; a deleted moment gets no like or comment updates, but the
				// adapter is still notified below.
				adapter.getData().remove(getCurrentItemPosition());
			}else{
				//根据当前数据和以前点击事件获取到当前点赞落评信息，刷新adapter
				NeighborMoment moment=adapter.getItem(getCurrentItemPosition());
				// Only a change of state moves the count, e.g. likedBefore true and now false
				// turns praise "10" into "9"; counts are parsed with Integer.valueOf, so
				// non-numeric text throws NumberFormatException.
				if(isLikedBefore()){
					if(!isLiked()){
						moment.setPraiseCount(String.valueOf(Integer.valueOf(moment.getPraiseCount())-1));
					}
				}else{
					if(isLiked()){
						moment.setPraiseCount(String.valueOf(Integer.valueOf(moment.getPraiseCount())+1));
					}
				}
				if(isLiked()){
					moment.setIsPraise("1");
				}else{
					moment.setIsPraise("0");
				}
				// E.g. reply count "3" with commentCount 2 becomes "5".
				moment.setReplyCount(String.valueOf(Integer.valueOf(moment.getReplyCount())+getCommentCount()));
			}
			// stopRecord runs after the refresh, so the same record cannot be applied twice.
			adapter.notifyDataSetChanged();
			
			//停止记录
			stopRecord();
		}
	}
}
