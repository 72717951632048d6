package com.belvitra.hwcommunity.app.module.me.bean;

import java.io.Serializable;

/**
 * Parent of the data beans parsed from server replies; serializable so they can travel in Intents.
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
