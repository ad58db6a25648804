/*
 * Builds the JSON object of fields shared by requests: terminal type, token, a user id and the
 * current time formatted by DateUtil.
 */
package com.zalsalix.parent.api;

import com.zalsalix.parent.util.DateUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    public static String getSystemTime(){
        return "";
    }
    public static JSONObject getCommonJsonObiect(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("terminalType","android");
            jsonObject.put("token","YOUR_TOKEN");
            jsonObject.put("usId",11223);
            // The time is read on each call, so each returned object carries its own moment.
            jsonObject.put("nowTime", DateUtil.formatDateTime(new Date()));
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }
}
