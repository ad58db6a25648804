/*
 * Carries the icon resource id, title and text that NotificationHelper shows.
 */
package com.zalsalix.parent

data class NotificationBean(val smallIcon:Int,val title:String,val content:String)
