package com.lorletec.ddbase.view;

import com.lorletec.ddbase.commons.ResultObject;

public interface IBaseView {
    /**
     * 更新View内容。
     * @param result 传入的对象
     * @param tag 需要更新的ViewTag
     */
    void refreshView(ResultObject result, String tag);
    /**
     * Overload for data not wrapped in a ResultObject; the tag selects which part of the view gets
     * updated.
     */
    void refreshView(Object data, String tag);

    /**
     * 显示加载框
     */
    void showLoadingDlg();

    /**
     * 隐藏加载框
     */
    void hideLoadingDlg();

    /**
     * 显示错误界面
     * @param viewTag 错误界面的Tag
     * @param errorMsg 错误信息
     */
    void showErrInfo(String viewTag, String errorMsg);

    /**
     * 隐藏错误界面
     * @param viewTag 错误界面的Tag
     */
    void hideErrInfo(String viewTag);


}
