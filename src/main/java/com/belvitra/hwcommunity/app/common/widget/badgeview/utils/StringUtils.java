/*
 * Tells whether badge text parses as a number. Only a TextValue can qualify, and
 * Double.parseDouble must accept its text.
 */
package com.belvitra.hwcommunity.app.common.widget.badgeview.utils;

import com.belvitra.hwcommunity.app.common.widget.badgeview.values.IValue;
import com.belvitra.hwcommunity.app.common.widget.badgeview.values.TextValue;

public class StringUtils {
	
	public static boolean isNumber(IValue value) {  
		if(value instanceof TextValue){
			CharSequence str = ((TextValue) value).getValue();
		    return isNumber(str);  
		}
		return false;
	}
	
	public static boolean isNumber(CharSequence str) {  
		try {  
			// Inputs such as " 12 ", "1e3" or "NaN" pass. A null str throws from toString instead
			// of returning false.
			Double.parseDouble(str.toString());  
		} catch (NumberFormatException e) {  
			return false;  
		}  
		return true;  
	} 
	
}
