package com.belvitra.hwcommunity.app.common.widget.badgeview.values;

/**
 * 角标上显示的值
 */
public interface IValue {
}
