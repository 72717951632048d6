/*
 * Keeps one shared set of audio file paths marked as playing: AudioHelper adds a path when
 * playback starts and removes it on stop, and IsPlaying tests a path.
 */
package com.belvitra.hwcommunity.common;

import java.util.HashSet;
import java.util.Set;

public class AudioPlayManager {
	private static AudioPlayManager s_instance = null;

	public static AudioPlayManager GetInstance()
    {
        if (s_instance == null)
            s_instance = new AudioPlayManager();
        return s_instance;
    }

    private AudioPlayManager() {

    }

    /**
     * Because this is a set, adding one path twice keeps a single entry, and one RemovePlay clears
     * it.
     */
    private Set<String> setPlay = new HashSet<String>();

    /**
     * 加入播放队列
     *
     * @param strPath
     */
    public void AddPlay(String strPath) {
        setPlay.add(strPath);
    }

    /**
     * 从播放队列中移除
     *
     * @param strPath
     */
    public void RemovePlay(String strPath) {
        setPlay.remove(strPath);
    }

    /**
     * 是否播放ing
     *
     * @param strPath
     * @return
     */
    public boolean IsPlaying(String strPath) {
        return setPlay.contains(strPath);
    }
}
