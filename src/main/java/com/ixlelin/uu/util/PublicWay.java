/*
 * Holds static state shared across the app: a number and a list of activities.
 */
package com.ixlelin.uu.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	public static int num = 10;
	/** 所有开启的activity */
	public static List<Activity> activityList = new ArrayList<Activity>();

}
