/*
 * Declares DialogHelper as an empty class with no state or behaviour.
 */
package com.belvitra.hwcommunity.app.module.property.commen.ui;

public class DialogHelper {

}
