package com.alleno.txutils.activity.contract;

/**
 * desc : 页面行为约束接口
 */
public interface BasicPage {

    /**
     * 描述：获取页面布局资源id
     * 产生时机：在加载布局文件时调用
     *
     * @return 布局文件资源id
     */
    int getLayoutId();

    /**
     * 描述: 初始化布局组建
     */
    void initViews();

    /**
     * 描述: 初始化数据
     * <p>
     * 产生时机: initViews 方法之后调用
     */
    void initData();
}
