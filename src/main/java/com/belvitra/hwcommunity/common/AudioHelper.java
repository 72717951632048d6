/*
 * Records microphone audio to AMR files and plays recordings back, switching playback between
 * loudspeaker and earpiece from the proximity sensor. Recording runs startRecordAudio, then
 * optionally getRecordAudioLength or getMicMaxAmplitude, then stopRecordAudio, sharing
 * mMediaRecorder, mAudioFilePath and the start timestamp. startPlayRecordAudio stops any earlier
 * playback, sets the audio route, registers this object for accelerometer and proximity events and
 * marks the path in AudioPlayManager; stopPlayRecordAudio reverses all of these. While playing,
 * onSensorChanged keeps accelerometer samples in a 500 ms window and toggles the route on
 * proximity readings.
 */
package com.belvitra.hwcommunity.common;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * 录音／录音播放／录音播放接听方式切换的帮助类
 */
public class AudioHelper implements SensorEventListener {

	/**
	 * Two acceleration magnitudes in the window that differ by more than this value (m/s²) count
	 * as movement.
	 */
	private static final double ACCELEROMETER_THRESHOLD = 1.2;
	private static final int ACCELEROMETER_INTERVAL_TIME = 500;
	/**
	 * Proximity readings from 0 up to, but not including, this value count as near the ear.
	 */
	private static final float PROXIMITY_THRESHOLD = 5.0f;

	private static AudioHelper audioHelper=null;
	private final Timer timer;
	
	/**
	 * When true, playback starts on the earpiece and proximity readings no longer toggle the
	 * route.
	 */
	private boolean is_play_audio_speaker_close = false;
	
	public boolean isRecording = false;
	
	public boolean isPlaying = false;

	/**
	 * Returns the shared instance, creating it from the first Activity passed; later calls ignore
	 * their argument.
	 */
	public static AudioHelper newInstance(Activity activity){
		if(audioHelper==null){
			audioHelper=new AudioHelper(activity);
		}
		return audioHelper;
	}

	/**
	 * Only system services are taken from the activity; the proximity sensor is null on devices
	 * that have none.
	 */
	public AudioHelper(Activity activity) {
		timer = new Timer(true);
		mAudioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}

	private String mAudioFilePath = null;

	private String mAudioPlayingFilePath = null;

	
	/**
	 * 开始录音
	 */
	public void startRecordAudio(File file) {
		isRecording = true;

		mAudioFilePath = file.getAbsolutePath();
		
		mMediaRecorder = new MediaRecorder();

		/** * 设置录音 */
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置输出格式  
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		/** * 设置音频编码为（.amr） */
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// 设置输出文件
		mMediaRecorder.setOutputFile(mAudioFilePath);
		// 设置音频比特率  
		mMediaRecorder.setAudioEncodingBitRate(5000);
		// The start time is taken just before prepare, so the duration from stopRecordAudio
		// includes preparation. If prepare fails, the recorder is released and the call returns
		// with isRecording false and no exception.
		try {
			mStartRecordTime = new Date().getTime();
			mMediaRecorder.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			mMediaRecorder.release();
			mMediaRecorder = null;
			isRecording = false;
			return;
		}
		mMediaRecorder.start();
	}

	/**
	 * @return 获取已经录音的录音长度
	 */
	public long getRecordAudioLength(){

		// Returns the output file's size in bytes, not a duration; startRecordAudio must have run
		// first, since a null path makes the File constructor throw.
		File file=new File(mAudioFilePath);   
		return file.length();
	}
	
	/**
	 * 停止录音
	 * @param delete 是否删除录音文件
	 * @return 录音时长（毫秒），未在录音时返回0
	 */
	public long stopRecordAudio(boolean delete) {
		isRecording = false;
		long result = 0;
		
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;

			// Wall-clock duration, clamped to at least 1 ms so that a result of 0 only means no
			// recorder was active.
			long nCurRecordTime = new Date().getTime() - mStartRecordTime;
			if (nCurRecordTime <= 0) {
				nCurRecordTime = 1;
			}

			result = nCurRecordTime;
		}
		
		// Deletion uses the last recording's path even when no recorder was active.
		if (delete && mAudioFilePath != null) {
			File delFile = new File(mAudioFilePath);
			if (delFile.exists()) {
				delFile.delete();//删除生成的录音文件
			}
		}

		return result;
	}
	
	public synchronized void startPlayRecordAudio(final File file, final boolean bLoop, final MediaPlayer.OnCompletionListener l) {
			// Stops earlier playback with notification, so a previous listener that is still
			// playing receives onCompletion(null) before the new file starts.
			stopPlayRecordAudio(true);
			
			isPlaying = true;
			mAudioPlayingFilePath = file.getAbsolutePath();

	        // The path stays marked in AudioPlayManager until stopPlayRecordAudio removes it.
	        AudioPlayManager.GetInstance().AddPlay(mAudioPlayingFilePath);
			mMediaPlayer = new MediaPlayer();
			
			if (is_play_audio_speaker_close) {
				mAudioManager.setMode(AudioManager.MODE_IN_CALL);
				mAudioManager.setSpeakerphoneOn(false);
			} else {
				mAudioManager.setMode(AudioManager.MODE_NORMAL);
				mAudioManager.setSpeakerphoneOn(true);
			}
			
			// Both sensors are registered on every playback; stopPlayRecordAudio unregisters them.
			mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
			mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
			
			try {
				mOnCompletionListener = l;
				mMediaPlayer.setDataSource(mAudioPlayingFilePath);
				mMediaPlayer.setOnCompletionListener(l);
				mMediaPlayer.prepare();
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the player is released first, so the stop below skips its completion
				// notice; the listener is then told directly, with a null player.
				mMediaPlayer.release();
				mMediaPlayer = null;
				stopPlayRecordAudio(false);
				if (l != null) {
					l.onCompletion(null);
				}
				return;
			}
			mMediaPlayer.setLooping(bLoop);
			mMediaPlayer.start();
	}
	
	/**
	 * Changes only the player's listener; stopPlayRecordAudio still notifies the listener given to
	 * startPlayRecordAudio.
	 */
	public void setPlayCompletionListener(MediaPlayer.OnCompletionListener l){
		if (mMediaPlayer != null) {
			mMediaPlayer.setOnCompletionListener(l);
		}
	}

	public synchronized void stopPlayRecordAudio(boolean nNotifyCompletion) {

		isPlaying = false;

		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		mAudioManager.setSpeakerphoneOn(true);
		
        AudioPlayManager.GetInstance().RemovePlay(mAudioPlayingFilePath);
        
		// The listener is told only when the player is still playing and the caller asked for it,
		// so a paused or already finished playback is not notified.
		if (mOnCompletionListener != null && mMediaPlayer != null && mMediaPlayer.isPlaying() && nNotifyCompletion) {
			mOnCompletionListener.onCompletion(null);
		}
		
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
		if (mSensorManager != null) {
			// unregisterListener(this) removes both sensors at once.
			mSensorManager.unregisterListener(this);
		}
	}

	private MediaPlayer mMediaPlayer = null;
	private MediaRecorder mMediaRecorder = null;

	private SensorManager mSensorManager = null;
	private Sensor mProximitySensor = null;

	private AudioManager mAudioManager = null;

	private MediaPlayer.OnCompletionListener mOnCompletionListener = null;

	private long mStartRecordTime = 0;
	
	private List<AccelerationInfo> mListAccelerationInfo = new ArrayList<AccelerationInfo>();
	
    class AccelerationInfo {
    	/**
    	 * 记录加速度变化的时间,精确到毫秒
    	 */
        private long mTimeMillis = 0;
        /**
         * 记录加速度变化的大小
         */
        private double mAcceleration = 0.0f;
        
        public AccelerationInfo(float x, float y, float z, long timeMillis) {
        	mTimeMillis = timeMillis;
			// Magnitude of the acceleration vector; a device at rest reads about 9.8.
			mAcceleration = Math.sqrt(x * x + y * y + z * z);
		}
        
        /**
         * 判断记录是否过时，超过500毫秒即过时
         * @param timeMillis 判断时的时间
         * @return 是否过时
         */
        public boolean isOverTime(long timeMillis) {
        	// Uses the same 500 ms span as ACCELEROMETER_INTERVAL_TIME.
        	return (timeMillis - mTimeMillis > 500);
        }
        
        public double getAccelerationValue() {
        	return mAcceleration;
        }
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (mAudioManager != null) {
			float[] its = event.values;
			int type = event.sensor.getType();
			switch (type) {
				case Sensor.TYPE_ACCELEROMETER:
					AddAccelerationInfo(its[0], its[1], its[2], System.currentTimeMillis()); 
					break;
				case Sensor.TYPE_PROXIMITY:
					// With a wired headset plugged in, proximity readings leave the route
					// unchanged.
					if (mAudioManager.isWiredHeadsetOn() == true) {
						return;
					}
					
					float recentValue = its[0];
					
					if (is_play_audio_speaker_close) {
						switchPopupTipsWindow(recentValue);
					} else {
						switchSpeakerOnAndOff(recentValue);
					}
					break;
			}
		}
	}
	
	/**
	 * 切换弹出窗口
	 * @param nNearValue
	 */
	private void switchPopupTipsWindow(float nNearValue) {
		IsCloseToTheEar(nNearValue);
	}
	
	/**
	 * 打开外放
	 */
	public void switchSpeakerOn(){
		if(isPlaying){
			// Acts only while playing and only if the speaker is off, so repeated far readings
			// change nothing.
			if (!mAudioManager.isSpeakerphoneOn()) {
				 mAudioManager.setMode(AudioManager.MODE_NORMAL);
				 mAudioManager.setSpeakerphoneOn(true);
			}
		}
	}
	
	/**
	 * 打开听筒模式
	 */
	public void switchSpeakerOff(){
		if(isPlaying){
			if (mAudioManager.isSpeakerphoneOn()) {
				 mAudioManager.setMode(AudioManager.MODE_IN_CALL);
				 // Playback is paused across the mode and speaker change and then resumed.
				 mMediaPlayer.pause();
				 mAudioManager.setSpeakerphoneOn(false);
				
				if (mMediaPlayer != null) {
					 mMediaPlayer.start();
				}
			}
		}
	}
	
	/**
	 * 暂停、播放录音
	 */
	public void pauseAudio() {   
		// Clearing isPlaying also stops proximity readings from switching the route until
		// playAfterPauseAudio runs; the player must exist.
		isPlaying = false;
		mMediaPlayer.pause(); 
	}
	   
	public void playAfterPauseAudio() {   
		if(mMediaPlayer!=null){
			isPlaying = true;
			mMediaPlayer.start();  
		}
	}
	    
	
	/**
	 * 切换播放状态　听筒和外放　
	 * @param nNearValue
	 */
	private void switchSpeakerOnAndOff(float nNearValue) {
		if (IsCloseToTheEar(nNearValue)) {
			switchSpeakerOff();
		}else{
			switchSpeakerOn();
		}
	}
	
	/**
	 * 添加加速度信息，并判断加速度是否有变化
	 * @param x X轴上的加速度
	 * @param y Y轴上的加速度
	 * @param z Z轴上的加速度
	 * @param timeMillis 当前时间，单位：毫秒
	 */
	private void AddAccelerationInfo(float x, float y, float z, long timeMillis) {
		// Drops samples older than 500 ms before adding the new one, so the list holds only the
		// recent window.
		Iterator<AccelerationInfo> it  = mListAccelerationInfo.iterator();
		while(it.hasNext()) {
			AccelerationInfo info = it.next();
			if (info.isOverTime(timeMillis)) {
				it.remove();
			}
		}
		
		mListAccelerationInfo.add(new AccelerationInfo(x, y, z, timeMillis));
	
		IsAccelerationChanged();
	}
	
	private boolean IsCloseToTheEar(float nNearValue) {
		// Near means a reading in [0, 5) that is also below the sensor's maximum range. For
		// example, with a range of 8, a reading of 3.0 is near and 5.0 is far; with a sensor of
		// range 5 that reports only 0 or 5, 0 is near.
		if (nNearValue >= 0 && nNearValue < PROXIMITY_THRESHOLD && nNearValue < mProximitySensor.getMaximumRange()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 判断加速度是否有变化，判断的依据是|a-b|>ACCELEROMETER_THRESHOLD，记录均在最近ACCELEROMETER_INTERVAL_TIME毫秒内
	 * @return
	 */
	private boolean IsAccelerationChanged() {
		// Compares every pair in the window. For example, magnitudes 9.8 and 11.1 differ by 1.3,
		// which is above 1.2, so movement is reported.
		for (int i = 0; i < mListAccelerationInfo.size(); i++) {
			for (int j = i + 1; j < mListAccelerationInfo.size(); j++) {
				AccelerationInfo info1 = mListAccelerationInfo.get(i);
				AccelerationInfo info2 = mListAccelerationInfo.get(j);
				if (Math.abs(info1.getAccelerationValue() - info2.getAccelerationValue()) > ACCELEROMETER_THRESHOLD) {
					return true;
				}
			}
		}

		return false;
	}
	
	public int getMicMaxAmplitude(int nMax) {
		if (mMediaRecorder != null) {
			// getMaxAmplitude gives the peak since the previous call, from 0 to 32767, scaled here
			// to 0..nMax; 16384 with nMax 100 gives 50. The int product overflows when nMax is
			// above 65537.
			return mMediaRecorder.getMaxAmplitude() * nMax / 32768;
		} else {
			return 0;
		}
	}
}
