/*
 * Static toast helpers, each taking an int or a String message plus a display length.
 */
package com.norribex.airleakdemo.tools;

import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class ToastUtil {

	private static Toast toast;

	public static void showToast(int message,int length){
	}

	public static void showToast(String message,int length){
	}



}
