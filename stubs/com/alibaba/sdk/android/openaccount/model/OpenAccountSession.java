/*
 * Stand-in for the Alibaba Baichuan SDK's open account (com.alibaba.sdk.android.openaccount): the
 * session a token login opens.
 */
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {
}
