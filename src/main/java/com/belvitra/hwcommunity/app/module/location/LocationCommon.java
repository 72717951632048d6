/*
 * Declares an empty public class holding no fields or methods.
 */
package com.belvitra.hwcommunity.app.module.location;

public class LocationCommon {

}
