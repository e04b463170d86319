/*
 * Gathers app-wide mutable static state, which other classes read and write directly. It holds
 * screen sizes, server addresses, a shared Gson and JsonParser, version numbers, photo paths and a
 * list of activities.
 */
package com.prisatix.pub;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class ConstantsPub {
	public static int mHeight = 0; // 手机屏幕高度
	public static int mWidth = 0; // 手机屏幕宽度

	public static String SERVERURLBACK = System.getProperty("SERVERURLBACK", "http://203.0.113.10:8092/");
	/**
	 * Computed once when the class loads by appending json/ to SERVERURLBACK, so reassigning
	 * SERVERURLBACK later does not change it. GainWin builds its request address from this value.
	 */
	public static String SERVERURL = SERVERURLBACK + "json/";
	public static Gson gson = new Gson();
	public static JsonParser parser = new JsonParser();

	public static String upLoadApkUrl = "";
	public static String url;
	public static String downloadDir = "jutaoapp/download/";// 储存下载文件的相对路径
	public static ArrayList<Activity> activity = new ArrayList<Activity>();

	public static boolean upfileFlag = false;// 是否进行更新提示信息
	public static boolean fragment = false;

	public static int localVersion;// 本地版本号
	public static int serverVersion;// 远程版本号

	public static String PHOTO_PATH = "";// 头像存放的路径
	public static String HEADIMG = "";// 头像的文件名

	public static float density = 0;
	public static float scale = 0;// 屏幕的比例
	public static int scaleHeight = 0;// 获得画面大小--高
	public static int mScreenHeight = 0;// 获得画面大小--高
	public static int mScreenWidth = 0;// 获得画面大小--宽
}
