package com.alleno.dtrmyy_public.common.base;

import android.widget.TextView;

/**
 * @Description:包含标题栏的搜索界面
 */

public abstract class BaseSearchTitleAcitivity extends BaseActivity implements TextView.OnEditorActionListener {

}
