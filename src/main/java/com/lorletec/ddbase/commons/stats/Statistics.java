/*
 * Sends analytics events through Countly.sharedInstance().recordEvent. The public onEvent
 * overloads fill in defaults (value 1, no activity, no properties) and all end in the private
 * onEvent. When an activity is passed, buildDefaultParam adds the activity-stack path, the page
 * name and a JSON "base" summary built by getBaseParam. Without an activity, only the name and
 * count are recorded. The lifecycle hooks push and pop activities on ActivityStackManager, which
 * supplies that path, and forward start and stop to the recorder.
 */
package com.lorletec.ddbase.commons.stats;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorletec.ddbase.sdk.Countly;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 所有统计单独处理
 */
@Deprecated
public class Statistics {

	/**
	 * Holds the JSON string from the latest getBaseParam call; each call overwrites it.
	 */
	private static String base;

	// 基本统计，1点
	public static void onEvent(Activity c, String name) {
		onEvent(c, name, 1, null);
	}

	public static void onEvent(Activity c, String name,
			HashMap<String, String> properties) {
		onEvent(c, name, 1, properties);
	}

	public static void onEvent(Activity c, String name, int value) {
		onEvent(c, name, value, null);
	}

	public static void onEvent(String name, int value) {
		onEvent(null, name, value, null);
	}

	public static void onEvent(String name) {
		onEvent(null, name, 1, null);
	}

	public static void onEvent(Activity c, HashMap<String, String> properties) {
		// The activity's simple class name becomes the event name, so c must not be null here
		// because getClass is called on it.
		onEvent(c, c.getClass().getSimpleName(), 1, properties);
	}

	public static void onEvent(String name, HashMap<String, String> properties) {
		onEvent(null, name, 1, properties);
	}

	public static void onEvent(String name, int value,
			HashMap<String, String> properties) {
		onEvent(null, name, value, properties);
	}

	private static void onEvent(Activity c, String name, int value,
			HashMap<String, String> properties) {
		// A null or empty name throws before anything is recorded.
		if (TextUtils.isEmpty(name)) {
			throw new NullPointerException("事件名称，不允许为空!!!");
		}
		if (c != null && !(c instanceof Activity)) {
			throw new IllegalArgumentException("必须传入 activity 实例");
		}
		// data is null exactly when no activity was passed, and that case takes the plain
		// recordEvent(name, value) branch below; with an activity the map holds path, page and
		// base.
		HashMap<String, String> data = buildDefaultParam(c);
		if (!(data == null || data.size() <= 0)) {
			if (properties != null && properties.size() > 0) {
				// All properties travel as one JSON string under "params"; for example {a=1}
				// becomes params = {"a":"1"}.
				data.put("params", JSON.toJSONString(properties));
			}
			try {
				Countly.sharedInstance().recordEvent(name, data, value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else {
			try {
				Countly.sharedInstance().recordEvent(name, value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	// 构建默认参数
	private static HashMap<String, String> buildDefaultParam(Activity c) {
		HashMap<String, String> data = null;
		if (c == null) {
			return null;
		} else {
			data = new HashMap<String, String>();
		}
		String stack = ActivityStackManager.getInstance().getAllActivityStackClassNames();
		// An empty stack description is replaced with "none", so "path" always has a value.
		stack = TextUtils.isEmpty(stack) ? "none" : stack;
		data.put("path", stack);
		data.put("page", c.getClass().getSimpleName());
		data.put("base", getBaseParam(c));
		return data;
	}

	// 推送统计 1: PushARR 2: AppPush
	public static void onPushEvent(String userInfo, int type) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userInfo", userInfo);
			// Any type other than 1 or 2 records nothing.
			if (type == 1) {
				Countly.sharedInstance().recordEvent("PushARR", map, 1);
			} else if (type == 2) {
				Countly.sharedInstance().recordEvent("AppPush", map, 1);
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public static void dotNetPerformance(Context context,HashMap<String, Object> param) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("path", "NetPerformance");
			map.put("page", "Android_Client");
			map.put("base", getBaseParam(context));
			map.put("param", JSON.toJSONString(param));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	// 获取基本的参数
	private static String getBaseParam(Context c) {
		// Keeps only the appId, baseCityId and accountId entries whose value is non-null and not
		// flagged by StringUtils.isNull, then adds version. For example {appId=7, token=x,
		// accountId=null} ends as {"appId":7,"version":...}.
		LinkedHashMap<String, Object> map = GatewayUtils.getInstance().getBase(c);
		Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
		String key = "";
		while (iterator.hasNext()) {
			Map.Entry<String, Object> entry = iterator.next();
			key = entry.getKey().toString();
			if (entry.getValue() == null || StringUtils.isNull(entry.getValue()
					.toString())) {
				// Entries are removed through the iterator, which is required when deleting from
				// entrySet while looping over it.
				iterator.remove();
			} else {
				if (!(key.equals("appId") || key.equals("baseCityId") || key
						.equals("accountId"))) {
					iterator.remove();
				}
			}
		}
		map.put("version", GatewayUtils.getInstance().getAppVersion(c));
		base = JSON.toJSONString(map);
		return base;
	}

	/**
	 * onCreate and onDestory keep ActivityStackManager in step with the activity lifecycle, and
	 * that stack feeds the "path" field of onEvent.
	 */
	public static void onCreate(Activity activity) {
		ActivityStackManager.getInstance().pushCurrentActivity(activity);
	}

	// 跟踪开始
	public static void onStart() {
		Countly.sharedInstance().onStart();
	}

	// 跟踪结束
	public static void onStop() {
		Countly.sharedInstance().onStop();
	}

	// 退出统计
	public static void onDestory() {
		ActivityStackManager.getInstance().popActivity();
	}

}
