/*
 * Base activity whose toolbar carries a title layout with a back button, title text, right text
 * and two right images. onCreate sets the content through ToolBarActivity, whose setContentView
 * calls decorateToolbar here. That call inflates the title layout and fills the view fields, so
 * titleView exists by the time bindTitle runs. readIntent runs after ButterKnife binding and
 * before bindTitle, initViews and initData, so subclasses can read extras there and use them when
 * building views.
 */
package com.alleno.txutils.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alleno.txutils.R;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.activity.contract.TitlePage;
import com.alleno.txutils.util.ActivityManager;

/**
 * desc ：带Actionbar的FragmentActivity抽象类
 **/
public abstract class BaseTxTitleActivity extends ToolBarActivity implements TitlePage {

    private Context context;
    private TextView titleView;
    private TextView rightText;
    private ImageView backButton;
    private ImageView rightImageOne;
    private ImageView rightImageTwo;

    protected void bindTitle(TextView titleView) {
        titleView.setText(getTitleText());
    }

    @Override
    public void decorateToolbar(Toolbar toolbar) {
        // The parent call zeroes the toolbar content insets, so the title layout spans the full
        // width.
        super.decorateToolbar(toolbar);
        // The title layout is inflated into the toolbar; its views are found through the toolbar.
        getLayoutInflater().inflate(R.layout.gofast_title, toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.title_name);
        backButton = (ImageView) toolbar.findViewById(R.id.back);
        rightText = (TextView) toolbar.findViewById(R.id.title_righttext);
        rightImageOne = (ImageView) toolbar.findViewById(R.id.title_right_imageone);
        rightImageTwo = (ImageView) toolbar.findViewById(R.id.title_right_imagetwo);
        backButton.setOnClickListener(new BackClickListener());
        // getToolbarColor supplies a color resource id, which is resolved here to a color value.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, getToolbarColor()));
    }

    public void readIntent(Intent intent) {
    }

    protected abstract String getTitleText();

    @Override
    public abstract void initViews();

    @Override
    public abstract void initData();

    /**
     * Defaults to the title bar color from the TxManager configuration; a subclass can override it
     * to recolor one page.
     */
    protected int getToolbarColor() {
        return TxManager.getInstance().getConfig().getTitleBarColor();
    }

    /**
     * The back button routes through here, so overriding this changes what tapping back in the
     * title does.
     */
    protected void closePage() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        context = this;
        setContentView(getContentLayout());
        ButterKnife.bind(this);
        readIntent(getIntent());
        bindTitle(titleView);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        ActivityManager.getInstance().removeActivity(this);

    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            closePage();
        }
    }

}
