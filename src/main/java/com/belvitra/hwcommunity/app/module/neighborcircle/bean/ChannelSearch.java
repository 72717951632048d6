/*
 * Adds no fields to Channel; it only gives search results a type of their own.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

/**
 * 频道搜索结果中的一个频道
 */
public class ChannelSearch extends Channel {

	private static final long serialVersionUID = -4187962300139560163L;

}
