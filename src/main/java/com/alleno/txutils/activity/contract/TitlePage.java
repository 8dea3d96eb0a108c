/*
 * Contract for pages that name a content layout and initialise their views, then their data.
 */
package com.alleno.txutils.activity.contract;

public interface TitlePage {
    int getContentLayout();

    void initViews();

    void initData();

}
