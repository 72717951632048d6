package com.belvitra.hwcommunity.app.reqdatamode;

import java.io.Serializable;

/**
 * Base of the data beans carried in a BaseResponseObj.
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
