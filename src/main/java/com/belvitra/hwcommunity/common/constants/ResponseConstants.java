package com.belvitra.hwcommunity.common.constants;

/**
 * 用于和服务器交互时的标志性的东西
 */
public class ResponseConstants {
    /**
     * 起始页
     */
    public static final int FIRST_PAGE_NO = 0;


    /**
     * 礼券列表
     * 等涉及到需要请求服务器分页的列表返回一页的个数
     */
    public static final int COMMON_LIST_PAGE_SIZE = 10;

    /**
     * 请求参数里面，服务器接受页码的key
     */
    public static final String REQUEST_KEY_PAGENO = "page";

    /**
     * 请求参数里面，服务器接受每页个数的key
     */
    public static final String REQUEST_KEY_PAGESIZE = "size";

    /**
     * 服务器端返回json中，数据的key
     */
    public static final String RESPONSE_DATA = "data";
    /**
     * 服务器端返回json中，状态的key
     */
    public static final String RESPONSE_KEY_STATUS = "status";
    /**
     * json 返回 请求结果 成功 但是查询返回结果为 空
     */
    public static final String NO_DATA = "\u6682\u65e0\u6570\u636e";
    /**
     * json 返回 请求结果 请求超时 网络请求超时
     */
    public static final String CONNECT_TIME_OUT = "\u8bf7\u6c42\u8d85\u65f6";
    /**
     * json 返回 请求结果 网络不可用
     */
    public static final String CONNECT_UNUSEABLE = "\u7f51\u7edc\u6253\u778c\u7761\u4e86\uff0c\u7a0d\u540e\u518d\u8bd5";
    /**
     * json 返回 请求结果 服务器错误
     */
    public static final String SERVER_ERROR = "\u670d\u52a1\u5668\u9519\u8bef";
    /**
     * 请求参数里面，token的key
     */
    public static final String REQUEST_KEY_TOKEN = "key";
    /**
     * json 返回结果 请求 返回描述
     */
    public static final String RESPONSE_DESC = "detail";
    /**
     * 服务器返回结果的状态 status
     * 0 代表成功
     */
    public static final int RESPONSE_SUCCESS = 0;
    /**
     * 服务器返回结果的状态 status
     * 1 代表查询失败
     */
    public static final int RESPONSE_FAILURE = 1;
    /**
     * 服务器返回结果
     */
    public static final String RESPONSE_STATUS = "status";
    /**
     * 服务器返回的列表的key，对应的值就是列表了
     */
    public static final String RESPONSE_LIST_KEY = "content";
}
