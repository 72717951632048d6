/*
 * Date string helpers for wallet screens: formatting today's date, turning dash-separated dates
 * into short month and day labels, and checking whether a timestamp lies within seven days of now.
 * The label methods cut the text at the first and last dash and, for inputs with a time part, at
 * the first space, then drop one leading zero from the month.
 */
package com.belvitra.hwcommunity.app.module.me.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WalletScreening {
    public static String getNowDate() {// 获取当前日期
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy年MM月dd日");
        return formatter.format(currentTime);
    }
    
    public static String getmmdd(String data) {// 把 yyyy-MM-dd 转成 M/dd

        if(data == null || data.indexOf("-")==-1 || data.lastIndexOf("-")==-1  ){
        	return "";
        }
    	// The month is the text between the first and last dash; with month 05 and day 09 it
    	// becomes 5, while the day keeps its zero, giving 5/09.
    	String s1=data.substring(data.indexOf("-")+1, data.lastIndexOf("-"));
    	if (s1.substring(0, 1).equals("0")) {
			s1=s1.substring(1);
		}
    	
    	String s2=data.substring(data.lastIndexOf("-")+1);
    	 
        return s1+"/"+s2;
    }
    public static String getGuestdate(String data) {// 把 yyyy-MM-dd HH:mm 转成 M月dd日
    	
        if(data == null || data.indexOf("-")==-1 || data.lastIndexOf("-")==-1 ){
        	return "";
        }
    	String s1=data.substring(data.indexOf("-")+1, data.lastIndexOf("-"));
    	if (s1.substring(0, 1).equals("0")) {
			s1=s1.substring(1);
		}
    	
    	// The day runs from the last dash to the first space, so the input must contain a space
    	// after the day.
    	String s2=data.substring(data.lastIndexOf("-")+1,data.indexOf(" "));
    	 
        return s1+"月"+s2+"日";
    }
    public static String getGuestmmdd(String data) {// 把 yyyy-MM-dd HH:mm 转成 M/dd
    	
        if(data == null || data.indexOf("-")==-1 || data.lastIndexOf("-")==-1 ){
        	return "";
        }
    	String s1=data.substring(data.indexOf("-")+1, data.lastIndexOf("-"));
    	if (s1.substring(0, 1).equals("0")) {
			s1=s1.substring(1);
		}
    	
    	String s2=data.substring(data.lastIndexOf("-")+1,data.indexOf(" "));
    	 
        return s1+"/"+s2;
    }
    
    // 判断给定时间距今是否不超过7天
    public static boolean isextract(String dataStr){
    	boolean flage=false;
    	 SimpleDateFormat sf = null;  
    	  
    	    sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
    	    // 比较时间  
    	    java.util.Date d1 = null;
			try {
				d1 = sf.parse(dataStr);
				   java.util.Date d2 = new java.util.Date();  
				    // Counts whole elapsed days, rounded down: 7 days and 23 hours counts as 7 and
				    // passes. A future time gives a negative count and also passes, and input that
				    // cannot be parsed leaves the result false.
				    long diff = d2.getTime() - d1.getTime();// 毫秒差值  
				    long days = diff / (1000  * 60 * 60 * 24);  
				    if(days<=7){
				    	flage=true;
				    }
			} catch (ParseException e) {
				e.printStackTrace();
			}
    	  
    	
    	return flage;
    }
}
