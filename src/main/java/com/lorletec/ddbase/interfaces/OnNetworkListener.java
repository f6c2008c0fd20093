/*
 * Callbacks reporting a server request as failure, plain success message, or parsed result object.
 */
package com.lorletec.ddbase.interfaces;

import com.lorletec.ddbase.commons.ResultObject;

/**
 * 服务器通信监听类
 */
public interface OnNetworkListener {

	public void onFailure(String tag, String msg);

	public void onFailure(String tag);

	public void onSuccess(String tag, String msg);

	public void onSuccessExt(ResultObject result, String tag);
}
