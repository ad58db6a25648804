/*
 * Thin wrappers over org.json that catch JSONException, print it and return a fallback: null for
 * objects and arrays, 0 for doubles and "" for strings. Variants taking a String parse it anew on
 * every call. The variants ending in 2 and the array helpers work on an object that is already
 * parsed.
 */
package com.tortenix.Glib;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XtkJson {
	public static JSONObject newJsonObject (String string) {
		JSONObject o = null;
		try {
			o = new JSONObject (string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}
	
	/**
	 * Null comes back both when str is not valid JSON and when objKey is absent or is not an
	 * object.
	 */
	public static JSONObject getJsonObj (String str, String objKey) {
		JSONObject o=null, rst=null;
		try {
			o = new JSONObject (str);
			rst = o.getJSONObject (objKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rst;
	}
	
	public static JSONObject getJsonObj2 (JSONObject obj, String objKey) {
		JSONObject rst = null;
		try {
			rst = obj.getJSONObject (objKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rst;
	}
	
	public static boolean hasKey (JSONObject obj, String key) {
		// obj must be non-null, since has is called on it directly.
		return obj.has (key);
	}
	
	public static double getJsonDouble (String str,String key) {
		// Stays 0 when the key is missing or not numeric, so a stored 0 and a failure look the
		// same.
		double val=0; 

		try {
			JSONObject o = new JSONObject (str);
			val = o.getDouble (key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return val;
	}
	
	public static double getJsonDouble2 (JSONObject obj, String key) {
		double val=0; 
		try {
			val = obj.getDouble (key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return val;
	}
	
	public static String getJsonString (String str, String key) {
		// A missing key or bad JSON yields "", which cannot be told apart from a stored empty
		// string.
		String rst="";
		try {
			JSONObject o = new JSONObject (str);
			rst = o.getString (key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rst;
	}
	
	public static String getJsonString2 (JSONObject obj, String key) {
		String val="";
		try {
			val = obj.getString (key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return val;
	}
	
	public static JSONArray getJsonArray (JSONObject obj, String key) {
		JSONArray jsonArray=null;
		try {
			jsonArray = obj.getJSONArray (key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}
	
	public static JSONObject getJsonArrayItem2 (JSONArray jsonArray, int idx) {
		JSONObject rst = null;
		try {
			rst = jsonArray.getJSONObject (idx);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rst;
	}
	
	public static String getJsonArrayItem (JSONArray jsonArray, int idx, String key) {
		String rst = "";
		try {
			rst = jsonArray.getJSONObject (idx).getString (key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rst;
	}
	
	/**
	 * For example, {"k":["a","b"]} with key "k" gives [a, b]. If the JSON or the key fails, the
	 * empty list comes back. An item whose getString throws is skipped and the rest are kept.
	 */
	public static ArrayList<String> parseJsonArray (String json, String key) {
		ArrayList<String> list = new ArrayList<String> ();
		
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONObject (json).getJSONArray (key);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return list;
		}
		for (int i=0; i<jsonArray.length(); i++) {
			try {
				String string = jsonArray.getString (i);
				list.add (string);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}
}
