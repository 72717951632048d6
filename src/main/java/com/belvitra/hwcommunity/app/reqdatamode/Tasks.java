package com.belvitra.hwcommunity.app.reqdatamode;

import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PraiseTasks;

/**
 * The older name of an offline praise task. The queue (MyApplication.tasks_set, prefs
 * "PRAISE"/"praiseTask") holds PraiseTasks, so this is one.
 */
public class Tasks extends PraiseTasks {

	private static final long serialVersionUID = 2385911187463407153L;

}
