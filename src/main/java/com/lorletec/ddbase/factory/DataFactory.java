/*
 * Abstract contract for turning a JSON response string into a ResultObject, either mapped onto a
 * given class or left untyped.
 */
package com.lorletec.ddbase.factory;

import android.content.Context;

import com.lorletec.ddbase.commons.ResultObject;

public abstract class DataFactory {
	public abstract ResultObject createResultObject(Context context,
			boolean isList, String json, Class<?> cla, String jsonDataName);

	public abstract ResultObject createResultObjectNoCls(Context context,
			String json);
}
