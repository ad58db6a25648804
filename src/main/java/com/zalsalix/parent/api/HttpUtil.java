/*
 * Builds a JSON object of shared fields: a fixed terminal type, the current user's token and id
 * from the application's stored login, and the formatted current date-time.
 */
package com.zalsalix.parent.api;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.bean.Login;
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
            Login login = MyApplication.getUserInfo();
            // With no stored login, token and usId are still present, set to empty strings.
            jsonObject.put("token",login != null ? login.getToken() : "");
            jsonObject.put("usId",login != null ? login.getUserId() : "");
            jsonObject.put("nowTime", DateUtil.formatDateTime(new Date()));
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }
}
