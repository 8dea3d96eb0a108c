/*
 * Steps a page supplies: its layout id, root view, view setup and data loading.
 */
package com.alleno.dtrmyy_public.common.refresh;

import android.view.View;

public interface PageView {

    View getRootView();

    // Layout设置
    int getLayoutId();

    // 初始化
    void initViews();

    // 数据加载
    void loadData();
}
