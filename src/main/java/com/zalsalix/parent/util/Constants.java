/*
 * Holds the string and int constants the app shares as Intent extra keys, preference keys,
 * broadcast actions, user type codes and status codes.
 */
package com.zalsalix.parent.util;

/**
 * Intent参数KEY值定义类
 * 
 */
public class Constants {

	public static final String TABPOSITION = "com.action.tab";
	public static final String SWIITCHUSERTYPE = "com.action.switch.usertype";
	/**用户type*/
	public static final String USERTYPE_STUDENT = "4";
	/**
	 * User type codes are strings, so they must be compared with equals rather than ==; student is
	 * "4" and teacher is "3".
	 */
	public static final String USERTYPE_TEACHER = "3";
	/**
	 * Kept as a string so the leading zeros survive; parsing it as a number would give 31 and no
	 * longer match.
	 */
	public static final String FORCEEXIT = "0031";
	public static final String KEY_USERTYPE = "key_userType";

	/**
	 * Key names are compared case-sensitively, so each exact spelling matters even where the
	 * casing is mixed, as with GUID_DOWNLOADMANAGER.
	 */
	public static final String KEY_BINDSTATUS = "bindstatus";

	/**
	 * STATUS_NETERROR, STATUS_EXCEPTION and STATUS_OUTHER are plain ints with the distinct values
	 * 1, 2 and 3.
	 */
	public static final int STATUS_NETERROR = 1;
	public static final int STATUS_EXCEPTION = 2;
	public static final int STATUS_OUTHER = 3;
	/**
	 * Custom broadcast action string placed in the app's own package namespace.
	 */
	public static final String MY_BROADCAST_ACTION = "com.zalsalix.parent.permission.MY_BROADCAST";
	/**是否正式课堂*/
	public static final String ISOFFICIALCLASS = "ISOFFICIALCLASS";
	/**下载课程表*/
	public static final String GUID_COURSESEARCH = "guid_coursesearch";
	public static final String GUID_DOWNLOADMANAGER = "GUID_DOWNLOADMANAGER";
	public static final String SCHOOLNAME = "course_school_name";
	/**课程表数据存放地址*/
	public static final String COURSESEARCH = "course_search";
	public static final String CLASSMSG = "classMsg";

	/**学校ID*/
	public static final String SCHOOL_ID = "schoolId";
	/**平台ID*/
	public static final String SDKTYPE = "sdkType";
	/**用户电话*/
	public static final String MOBILE = "mobile";
	/**用户性别*/
	public static final String SEX = "sex";

	/**当前页面使用哪个材本*/
	public static final String NOWUSEMATERIAL = "nowUseMaterial";
	public static final String NOWUSEMATERIALITEM= "nowUseMaterialItem";
	/**第一次登陆*/
	public static final String ISFIRSTLOGIN = "isFirstLogin";
	/**新消息*/
	public static final String NEWMSG = "newMsg";
	/*****************************************************Download**********************************************************/
	public static final  String DOWNLOWADID = "downlowadId";
	/**
	 * DOWNLOAD_PATH and DOWNLOWADID hold key names, not the path or id values themselves.
	 */
	public static final  String DOWNLOAD_PATH = "download_path";
	/**课堂*/
	public static final String VOICEPATH = "voicepath";
	/**任务*/
	public static final String VOICEPATH_TASK = "task_voicepath";
	public static final String ACTIVATEFLAG = "activateFlag";



}
