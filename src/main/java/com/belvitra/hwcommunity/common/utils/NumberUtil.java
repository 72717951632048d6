/*
 * Static helpers for number parsing, rounding and display formatting. The parse overloads turn
 * text into int, double or float, falling back to a caller default. conversion and format round
 * half-up to two decimals through BigDecimal. formatNum reuses saveDouleLength to show counts of
 * ten thousand or more with one decimal and a 万 suffix.
 */
package com.belvitra.hwcommunity.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {
	
	private final static String TAG="NumberUtil";
	
	public static String getPercent(int x,int total){
		 double xValue=x*1.0;
		 double tempresult=xValue/total;
		 // The pattern multiplies by 100 and keeps two decimals, so getPercent(1, 3) gives
		 // "33.33%".
		 DecimalFormat df1 = new DecimalFormat("0.00%");    // 格式化百分比
		 return df1.format(tempresult);
	 }
    
    
    
    /**
     * @param initValue 需要截取小数的原始数据
     * @param doublelength  需要保留的小数位数，小于等于0时只保留整数部分
     * @return 截取后的数据。
     */
    public static String saveDouleLength(int doublelength,double initValue){
    	  String resultString;
    	  if(doublelength > 0){
    		    // The pattern is "#." followed by one zero per kept decimal, so doublelength 2
    		    // gives "#.00" and 3.5 prints as "3.50".
    		    StringBuffer formatStr=new StringBuffer("#.");
    		    for(int i =0; i<doublelength;i++ ){
    		    	formatStr.append("0");
    		    }
    	    	DecimalFormat df = new DecimalFormat(formatStr.toString());
    	    	resultString = df.format(initValue); 
    	    	// Only an exact ".00" tail is removed, so with one decimal 2.0 stays "2.0".
    	    	if(resultString.endsWith(".00")){
        	    	resultString = new StringBuffer(resultString).delete(resultString.length()-3,resultString.length()).toString();
    	    	}
    	        /** 
    	         * ＃.00-->.99时，输出为.99，所以此处补上整数位0 
    	        */
    	        if(resultString.startsWith(".")){ 
    	        	resultString = "0"+resultString;
    	        } 
    	       
    	    }
    	    else{
    	    	// intValue truncates toward zero, so 3.9 gives "3" and -3.9 gives "-3".
    	    	resultString  = Double.valueOf(initValue).intValue()+"";
    	    	
    	    }
            return resultString;
 }
    
    
    /**
     * 提供精确的乘法运算。
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiply(double v1,double v2){
    	// Double.toString gives the shortest decimal form, so 0.1 × 3 yields 0.3 rather than
    	// 0.30000000000000004.
    	BigDecimal b1 = new BigDecimal(Double.toString(v1));
    	BigDecimal b2 = new BigDecimal(Double.toString(v2));
    	return b1.multiply(b2).doubleValue();
    }
    
    public static int parse(String value,int dv) {
		int result=dv;
		// Null, empty or unparseable text leaves the default dv in place. Surrounding spaces are
		// trimmed before parsing.
		if(!TextUtils.isEmpty(value)){
			value=value.trim();
			try {
				result=Integer.parseInt(value);
			} catch (Exception e) {
				LogUtil.e(TAG,e.getMessage());
			}
		}
		return result;
	}

	public static double parse(String value,double dv) {
		double result=dv;
		if(!TextUtils.isEmpty(value)){
			value=value.trim();
			try {
				result=Double.parseDouble(value);
			} catch (Exception e) {
				LogUtil.e(TAG,e.getMessage());
			}
		}
		return result;
	}

	public static float parse(String value, float dv) {
		float result=dv;
		if(!TextUtils.isEmpty(value)){
			value=value.trim();
			try {
				result=Float.parseFloat(value);
			} catch (Exception e) {
				LogUtil.e(TAG,e.getMessage());
			}
		}
		return result;
	}
	
	
	/**
     * 提供精确的小数位四舍五入处理，保留两位小数。
     * @param d 需要四舍五入的数字
     * @return 四舍五入后的结果
     */
    public static double conversion(double d){
    	BigDecimal b = new BigDecimal(d);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    /**
     * 四舍五入保留两位小数并格式化
     * @param d 需要格式化的数字
     * @return String
     */
    public static String format(double d){
    	BigDecimal b = new BigDecimal(d);
    	// toString keeps trailing zeros, so 2.5 becomes "2.50" while conversion would return 2.5.
    	return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
    
    /**
     * 计数显示: 一万及以上显示为"x.x万"
     */
    public static String formatNum(String num) {
        try {
            int n = Integer.parseInt(num.trim());
            // Worked example: 12345 becomes 1.2345, which prints as "1.2万". Exactly 10000 gives
            // "1.0万". Text that isn't an integer is returned as it was given.
            return n < 10000 ? String.valueOf(n) : saveDouleLength(1, n / 10000.0) + "万";
        } catch (NumberFormatException e) {
            return num;
        }
    }

}
