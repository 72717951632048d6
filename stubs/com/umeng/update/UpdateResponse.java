/*
 * Stand-in for the Umeng update SDK (com.umeng.update): the description of a new version that an
 * update check returns (the stand-in never finds one).
 */
package com.umeng.update;

public class UpdateResponse {
	public String target_size;
}
