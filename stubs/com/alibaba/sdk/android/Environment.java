/*
 * Stand-in for the Alibaba Baichuan SDK (com.alibaba.sdk.android): the server environment the
 * SDK is told to use.
 */
package com.alibaba.sdk.android;

public enum Environment {
	ONLINE, PRE, TEST, SANDBOX
}
