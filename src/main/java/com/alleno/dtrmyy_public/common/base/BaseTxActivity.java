package com.alleno.dtrmyy_public.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.common.refresh.PageLoader;
import com.alleno.dtrmyy_public.utils.KeyboardUtils;
import com.alleno.dtrmyy_public.utils.StatusBarUtils;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.txutils.permission.PermissionManager;
import com.alleno.txutils.util.ActivityManager;
import com.umeng.analytics.MobclickAgent;

/**
 * @description: 所有Activity基类，实现必要的共同逻辑，便于统一管理
 */

public abstract class BaseTxActivity extends AppCompatActivity implements PageLoader{

    /**
     * Runs before super.onCreate, so subclasses can act before the activity itself is created.
     */
    protected void onPreCreate(Bundle savedInstanceState) {
    }

    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent(this, pClass);
        startActivity(intent);
    }

    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * The first load runs initViews, then loadData, once each.
     */
    protected void initAll() {
        initViews();
        loadData();
    }

    public void showToast(String str) {
        ToastUtils.show(this, str);
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    public boolean hasTitleBar() {//判断是否有标题栏
        //该方法在 BaseTxActivity 中供子类一般 Activity 和 BaseTitleActivity 设置布局
        return false;
    }

    protected void setupRootLayout() {//在BaseTitleActivity中设置标题布局
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        //判断 APP 是否是已经在后台，如果在后台就结束掉原来的Activity
        if (!this.isTaskRoot()) {//不是任务栈的根Activity
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            // A launcher MAIN intent on a non-root activity means the task already exists;
            // returning here skips init, registration and layout.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                //这种情况，主Activity处于后台,在BaseTxActivity被创建时关掉
                finish();
                return;
            }
        }
        //每个 Activity 在显示之前的初始化方法
        initData(savedInstanceState);
        //ActivityManager 的 Activity 添加部分
        ActivityManager.getInstance().addActivity(this);

        // A layout id of 0 means no layout is set here.
        if (getLayoutId() != 0) {
            if (hasTitleBar()) {
                setContentView(R.layout.activity_root_title);
                //使 title 正确适配状态栏高度
                StatusBarUtils.applyStatusBarPadding(this, R.id.rl_title);
                //提供在 activity_root_title.xml 中预留资源设置子布局
                setupRootLayout();
            } else {
                // getRootViewId() is passed as the id of the view that gets the status bar padding.
                setContentView(getLayoutId());
                //使布局正确适配状态栏高度
                StatusBarUtils.applyStatusBarPadding(this, getRootViewId());
            }
        }
        //绑定依赖注入
        ButterKnife.bind(this);
        // Comes after ButterKnife.bind so that injected views are ready for the first load.
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy.
        KeyboardUtils.hideKeyboard(this);//隐藏键盘
        ButterKnife.unbind(this);
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Hands permission results to PermissionManager, which answers whoever asked for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().handleResult(permissions, grantResults);
    }

    @Override
    protected void onPause() {//友盟统计
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {//友盟统计
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
