/*
 * Groups string ids for the door-plate, real-name and postcard steps, each set to its own field
 * name. These are non-static and non-final, so callers need an instance and can change them.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.bean;

public class DoorUmengEvent{
    
	//添加门牌号提交数据
	public  String click_door="click_door"; 
    public  String click_add_buildingnumber="click_add_buildingnumber"; 
    public  String click_add_doornumber="click_add_doornumber"; 
    public  String click_submitdoor="click_submitdoor"; 
    public  String click_confirmbywuye="click_confirmbywuye"; 
    public  String click_confirmbypostcard="click_confirmbypostcard"; 
    public  String get_focus_receivername="get_focus_receivername"; 
    public  String get_focus_receivernumber="get_focus_receivernumber"; 
    /**
     * The text value matches the field name, so renaming a field alone leaves the emitted id
     * unchanged.
     */
    public  String submit_confirmbywuye="submit_confirmbywuye"; 
    public  String click_cancelconifrm="click_cancelconifrm"; 
    
    //实名认证信息
    public  String get_focus_realname="get_focus_realname"; 
    public  String submit_realname="submit_realname"; 

    //明信片验证信息
    public  String get_focus_verification_code="get_focus_verification_code"; 
    /**
     * Uses the same pattern as the rest: the string is identical to the field name.
     */
    public  String submit_verification_code="submit_verification_code"; 
    public  String  returnfrom_certificatenumber="returnfrom_certificatenumber"; 
    

}
