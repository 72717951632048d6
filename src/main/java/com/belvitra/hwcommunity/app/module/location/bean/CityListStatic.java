/*
 * Holds a fixed JSON string in the response envelope shape, with status "1", an empty detail and a
 * data array of cities, each with an id, name, pinyin and a "hot" flag written as a string, and
 * hands it out unchanged.
 */
package com.belvitra.hwcommunity.app.module.location.bean;

/**
 * 内置的城市列表，首次启动时写入缓存（与 common/cityList.do 返回的城市列表同一格式）
 */
public class CityListStatic {

	private static final String STATIC_CITY_LIST = "{\"status\":\"1\",\"detail\":\"\",\"data\":["
			+ "{\"id\":\"310100\",\"name\":\"上海市\",\"pinyin\":\"shanghai\",\"hot\":\"true\"},"
			+ "{\"id\":\"110100\",\"name\":\"北京市\",\"pinyin\":\"beijing\",\"hot\":\"true\"},"
			+ "{\"id\":\"440100\",\"name\":\"广州市\",\"pinyin\":\"guangzhou\",\"hot\":\"true\"},"
			+ "{\"id\":\"440300\",\"name\":\"深圳市\",\"pinyin\":\"shenzhen\",\"hot\":\"true\"},"
			+ "{\"id\":\"330100\",\"name\":\"杭州市\",\"pinyin\":\"hangzhou\",\"hot\":\"false\"},"
			+ "{\"id\":\"320100\",\"name\":\"南京市\",\"pinyin\":\"nanjing\",\"hot\":\"false\"},"
			+ "{\"id\":\"320500\",\"name\":\"苏州市\",\"pinyin\":\"suzhou\",\"hot\":\"false\"},"
			+ "{\"id\":\"510100\",\"name\":\"成都市\",\"pinyin\":\"chengdu\",\"hot\":\"false\"},"
			+ "{\"id\":\"420100\",\"name\":\"武汉市\",\"pinyin\":\"wuhan\",\"hot\":\"false\"},"
			+ "{\"id\":\"120100\",\"name\":\"天津市\",\"pinyin\":\"tianjin\",\"hot\":\"false\"}"
			+ "]}";

	/**
	 * Instance method over a static constant, so every instance returns the same string object.
	 */
	public String getStaticCityList() {
		return STATIC_CITY_LIST;
	}
}
