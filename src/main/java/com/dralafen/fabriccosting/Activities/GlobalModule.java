/*
 * Holds app-wide static state as plain public fields, plus one helper that builds query strings.
 */
package com.dralafen.fabriccosting.Activities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GlobalModule {
    /**
     * Only sName is initialized here; sUserID starts as null, as do sMobileNo, sCustName and
     * byteArray.
     */
    public static String sUserID, sName = "";

    public static String isAdmin="0";
    public static String sPcs = "";
    public static String sMobileNo, sCustName;
    public static String sQty = "";
    public static String sRemarks = "";

    public static String sShowRate="n";
    public static final String SHARED_PREF = "ah_firebase";
    public static String sDeviceId="";

    public static byte[] byteArray;
    public static String sCategory="";
    public static String sWCategory="";
    public static String sOTP="";

    public static String sCartCount="0";

    // Appends a URL-encoded name=value parameter to the given URL
    public static String UrlEncode(String theURL, String paraName, String paraValue) {
        try {
            // Each part is encoded with URLEncoder, so spaces become '+': UrlEncode("x?a=1", "q",
            // "a b") returns "x?a=1&q=a+b". On the encoding exception the URL is returned
            // unchanged.
            theURL = theURL + "&" + URLEncoder.encode(paraName, "UTF-8") + "=" + URLEncoder.encode(paraValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return theURL;
    }

}
