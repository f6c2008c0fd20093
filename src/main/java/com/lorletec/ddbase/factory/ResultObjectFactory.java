/*
 * Parses a reply of the form {code, message, token, data} into a ResultObject. A null string gives
 * code -1 with a network-error message, and unparsable or empty JSON gives an object holding only
 * the raw json. On the success code, createResultObject maps data onto the given class, as a list
 * or a single object. Other codes keep data raw, except 2001 to 2003, which read data as an order
 * id. createResultObjectNoCls sets only the status fields, and for code 100016 it resets gateway
 * defaults and opens a login screen.
 */
package com.lorletec.ddbase.factory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.ResultStatus;
import com.lorletec.ddbase.utils.GatewayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultObjectFactory extends DataFactory {

	@Override
	public ResultObject createResultObject(Context context, boolean isList,
			String json, Class<?> cla, String jsonDataName) {
		ResultObject rObject = new ResultObject();
		if (json == null) {
			rObject.setCode(-1);
			rObject.setSuccess(false);
			rObject.setMessage("网络错误");
			return rObject;
		}
		rObject.setJson(json);
		Map<String, Object> map = null;
		try {
			map = JSON.parseObject(json);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return rObject;
		} catch (Throwable e1) {
			return rObject;
		}
		if (map == null || map.size() == 0) {
			return rObject;
		}
		// code is read as an Integer and unboxed in the comparison below.
		Integer code = (Integer) map.get("code");
		String message = (String) map.get("message");
		String token = (String) map.get("token");
		checkToken(context, map);
		rObject.setCode(code);
		rObject.setMessage(message);
		rObject.setToken(token);
		if (code.intValue() == ResultStatus.REQ_SUCCESS.getCode()) {
			rObject.setSuccess(true);
			Object dataObj = map.get("data");
			if (dataObj == null) {
				return rObject;
			}
			if (isList) {
				Map<String, Object> dataMap = new HashMap<String, Object>();
				String jsonArr = null;
				// A bare JSON array is used directly only when jsonDataName is empty. Otherwise
				// data is treated as an object and the array comes from its jsonDataName key, e.g.
				// data={list:[...], totalCount:12} with jsonDataName "list".
				if (dataObj instanceof JSONArray && TextUtils.isEmpty(jsonDataName)) {
					jsonArr = dataObj.toString();
				} else {
					dataMap = (Map<String, Object>) dataObj;
					if (dataMap.get(jsonDataName) != null) {
						jsonArr = dataMap.get(jsonDataName).toString();
					}
				}
				List<?> list = JSON.parseArray(jsonArr, cla);
				// 存在总数，
				if (dataMap.containsKey("totalCount")) {
					rObject.setTotal((Integer) dataMap.get("totalCount"));
				}
				// 特殊类型recid
				if (dataMap.containsKey("recid")) {
					rObject.setExtValue((String) dataMap.get("recid"));
				}
				// 存在欠款
				if (dataMap.containsKey("overdueamount")) {
					rObject.setOverdueAmount((String) dataMap.get("overdueamount"));
				}

				rObject.setObject(list);
			} else {

				// A single object is turned back into text with toString and parsed into cla.
				Object objecct = JSON.parseObject(dataObj.toString(), cla);
				rObject.setObject(objecct);
			}
		} else {
			rObject.setSuccess(false);
			// For codes 2001, 2002 and 2003, data must be a JSON number, and it is stored as the
			// order id.
			if (code.intValue() == 2001 || code.intValue() == 2002 || code.intValue() == 2003) {
				Long orderId=((Number)map.get("data")).longValue();
				rObject.setOrderId(orderId);
			} else {
				// For other failure codes, data is passed on unparsed.
				rObject.setObject(map.get("data"));
			}
		}
		return rObject;
	}

	@Override
	public ResultObject createResultObjectNoCls(Context context,
			String json) {
		ResultObject rObject = new ResultObject();
		if (json == null) {
			rObject.setCode(-1);
			rObject.setSuccess(false);
			rObject.setMessage("网络错误");
			return rObject;
		}
		rObject.setJson(json);
		Map<String, Object> map = null;
		try {
			map = JSON.parseObject(json);
		} catch (Throwable e1) {
			e1.printStackTrace();
			return rObject;
		}
		if (map == null || map.size() == 0) {
			return rObject;
		}
		Integer code = (Integer) map.get("code");
		String message = (String) map.get("message");
		String token = (String) map.get("token");
		checkToken(context, map);
		rObject.setCode(code);
		rObject.setMessage(message);
		rObject.setToken(token);
		if (code.intValue() == ResultStatus.REQ_SUCCESS.getCode()) {
			rObject.setSuccess(true);
			
		} else {
			rObject.setSuccess(false);
			// Code 100016 resets gateway state through setDefault and starts the login screen by
			// action name; FLAG_ACTIVITY_NEW_TASK is needed because context may not be an
			// activity.
			if (code.intValue() == 100016) {
				//清除token,主动超期,选择登陆方式
				GatewayUtils.getInstance().setDefault(context);
				Intent tent = new Intent();
				tent.setAction("com.dingding.client.NewLoginActivity");
				tent.putExtra("code", code);
				tent.putExtra("from", "2");
				tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(tent);
			}
		}
		return rObject;
	}
	private void checkToken(Context context, Map<String, Object> map) {
		if (map.containsKey("token")) {
			String token = (String) map.get("token");
		}
	}
}
