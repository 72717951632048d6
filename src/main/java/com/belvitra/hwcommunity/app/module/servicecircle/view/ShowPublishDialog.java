package com.belvitra.hwcommunity.app.module.servicecircle.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;

/**
 * Wraps a full-screen, cancelable Dialog offering text/photo, audio and exit choices, and forwards
 * each choice to an optional onPublish listener. The constructor builds the dialog at once, so
 * onShow and getMyDialog can be used right after construction. Every handler dismisses the dialog
 * before notifying the listener. With no listener set, each choice only closes the dialog.
 */
public class ShowPublishDialog{
	
	Context mContext;
	public Dialog myDialog;
	/**
	 * May stay null. Each handler checks it, so setOnPublish is optional and can be called before
	 * or after the dialog is shown.
	 */
	private onPublish mOnPushlish;
	public ShowPublishDialog(Context context) {
		mContext=context;
		createView(); 
	}
	
	private void createView() {
		myDialog = new Dialog(mContext, R.style.fullDialog);
		myDialog.setContentView(R.layout.dialog_show_publish);
		myDialog.setCancelable(true);
		myDialog.setCanceledOnTouchOutside(true);
		ImageView iv_publish_text = (ImageView) myDialog.findViewById(R.id.iv_publish_text);
		iv_publish_text.setOnClickListener(new View.OnClickListener(){// 文字 图片

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
					if (mOnPushlish != null) {
						mOnPushlish.onPublishTextAndPhoto();
					}
				}
			
		});
		ImageView iv_publish_audio = (ImageView) myDialog.findViewById(R.id.iv_publish_audio);
		iv_publish_audio.setOnClickListener(new View.OnClickListener(){//录音

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
					if (mOnPushlish != null) {
						mOnPushlish.onPublichAudio();
					}
				}
			
			});
		ImageView iv_publish_exit = (ImageView) myDialog.findViewById(R.id.iv_publish_exit);
		iv_publish_exit.setOnClickListener(new View.OnClickListener(){//退出

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
					if (mOnPushlish != null) {
						mOnPushlish.onExit();
					}
				}
			
			});
		// A tap on the root layout counts as exit, the same as the exit button and the back key.
		// Each of these three paths calls onExit.
		View rl_main = myDialog.findViewById(R.id.rl_main);
		rl_main.setOnClickListener(new View.OnClickListener(){//退出

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
					if (mOnPushlish != null) {
						mOnPushlish.onExit();
					}
				}
			
			});
		myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					myDialog.dismiss();
					if (mOnPushlish != null) {
						mOnPushlish.onExit();
					}
					break;
				default:break;
				}
				// Returning false, even after handling back, leaves the key unconsumed, so the
				// dialog's default key handling still runs.
				return false;
			}
		});
	}
	
	public Dialog getMyDialog() {
		return myDialog;
	}
	
	public void onShow (){
		myDialog.show();
	}
	
	/**
	 * The null check only matters if createView failed part way, since the constructor always
	 * assigns myDialog.
	 */
	public void onDimess(){
		if (myDialog != null) {
			myDialog.dismiss();
		}		
	}
	
	
	public interface onPublish{
		
		void onPublishTextAndPhoto();
		void onPublichAudio();
		void onExit();
		
	}
	
	public void setOnPublish(onPublish mOnPushlish){
		this.mOnPushlish = mOnPushlish;
	}
}
