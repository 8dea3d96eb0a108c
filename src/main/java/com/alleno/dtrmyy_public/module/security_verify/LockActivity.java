/*
 * Gesture-password screen with two modes chosen by the is_setting intent extra. In verify mode a
 * drawn pattern is hashed with PatternLockUtils.patternToSha1 and compared with the hash stored
 * under the lock key through SpUtils. A match, or no stored hash, routes to the optional
 * target_url and closes the screen. In setting mode with a stored hash, drawing it again
 * overwrites the key and closes. Without a stored hash, the user draws a new pattern twice and the
 * commit text saves it. The pattern listener reads the mode, the target and the saved hash that
 * setTitle and loadData fill in.
 */
package com.alleno.dtrmyy_public.module.security_verify;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.AccountService;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.utils.StatusBarUtils;
import com.alleno.txutils.router.RouterUtils;
import com.alleno.txutils.util.SpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 手势密码
 * <p>
 * 校验时如果有targetUrl则校验成功后路由，设置模式下只需显示设置页
 */
@Route(path = "/wx8d35f6fa85988201/setting/pattern_lock")
public class LockActivity extends BaseTitleActivity {

    @Bind(R.id.pattern_lock_view)
    PatternLockView mPatternLockView;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_pain_again)
    TextView tvPain;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.ll_show)
    View viewShow;
    private String resetTip = "至少连接4个点";
    private String emptyText = "";
    private String tooShortTip = "";
    private String mismatchTip = "与上次绘制不一致，请重试";
    private String newGestureTip = "您的新手势密码：";
    private String wrongPatternTip = "";
    private String confirmTip = "";
    /**
     * Read from the is_setting extra in setTitle and defaults to false, which means verify mode.
     */
    private boolean isSettingMode;
    private String drawTip = "绘制手势密码";
    private String unlockTip = "绘制您的图案";
    /**
     * Hash of the first drawing in a new-gesture flow. When non-empty, the next drawing is treated
     * as the confirmation, and the commit click saves this value.
     */
    private String firstPattern = "";
    /**
     * Hash loaded in loadData; when empty, no gesture is saved and verify mode lets any drawing
     * through.
     */
    private String savedPattern = "";
    private String targetUrl = "";

    @Override
    protected void setTitle(TextView tvTitle) {
        isSettingMode = getIntent().getBooleanExtra("is_setting", false);
        tvTitle.setText(drawTip);
        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty in onComplete
        // treats that like an empty URL, so no navigation happens.
        targetUrl = getIntent().getStringExtra("target_url");
    }

    @Override
    public int getLayoutId() {
        return R.layout.security_verification_code;
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        tvRight.setText("");
        // The right-hand title action logs out: it routes, calls AccountService.logout, posts the
        // string "logout" to the default EventBus for its subscribers, and overwrites the lock
        // key.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出登录
                RouterUtils.navigate("");
                AccountService.logout(LockActivity.this);
                EventBus.getDefault().post("logout");
                SpUtils.put(LockActivity.this, "lock", "");
            }
        });
    }

    @Override
    public void loadData() {
        // init the lock
        savedPattern = (String) SpUtils.get(this, "lock", "");
        if (!TextUtils.isEmpty(savedPattern)) {
            tvTips.setText(unlockTip);
        }
        // Drawings start reaching onComplete only after this, so savedPattern is already loaded
        // when they are checked.
        mPatternLockView.addPatternLockListener(patternListener);
        // Redraw restarts the new-gesture flow: it clears the dots, hides viewShow and empties
        // firstPattern, so the next drawing counts as a first drawing again.
        tvPain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPatternLockView.clearPattern();
                tvTips.setText(resetTip);
                viewShow.setVisibility(View.GONE);
                firstPattern = "";
            }
        });
        // The first drawing disables this text and only a matching confirmation enables it, so a
        // click stores the confirmed hash and closes the screen.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.put(LockActivity.this, "lock", firstPattern);
                //提交完立即关掉
                finish();
            }
        });
        // The logout action is shown only when a gesture is saved.
        tvRight.setVisibility(TextUtils.isEmpty(savedPattern) ? View.GONE : View.VISIBLE);
    }

    /**
     * Registered in loadData and removed in onDestroy; all the mode handling happens in
     * onComplete.
     */
    private PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
            tvTips.setText(emptyText);
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern progress: " + pattern.size() + " dots");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete: " + pattern.size() + " dots");
            if (isSettingMode) {
                // Setting mode with a saved gesture: drawing that gesture again overwrites the
                // stored hash with emptyText and closes, and any other drawing is marked wrong.
                if (!TextUtils.isEmpty(savedPattern)) {
                    if (savedPattern.equals(PatternLockUtils.patternToSha1(mPatternLockView, pattern))) {
                        SpUtils.put(LockActivity.this, "lock", emptyText);
                        finish();
                    } else {
                        //手势不一致，重置为错误状态
                        showWrongPattern();
                        tvTips.setText(wrongPatternTip);
                    }
                } else {
                    //首先判断有无保存过秘钥，无则第一次更改秘钥
                    if (TextUtils.isEmpty(firstPattern)) {
                        // A first drawing under four dots is rejected: for example, a 3-dot
                        // pattern shows tooShortTip, turns the view to WRONG mode, and is cleared
                        // 1000 ms later on the UI thread through the tips view's handler.
                        if (pattern.size() < 4) {
                            tvTips.setText(tooShortTip);
                            showWrongPattern();
                            tvTips.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPatternLockView.clearPattern();
                                }
                            }, 1000);
                        } else {
                            // A drawing of four or more dots is kept only as its hash; the view is
                            // cleared for the confirmation and commit is disabled until it
                            // matches.
                            firstPattern = PatternLockUtils.patternToSha1(mPatternLockView, pattern);
                            viewShow.setVisibility(View.VISIBLE);
                            tvCommit.setEnabled(false);
                            tvCommit.setTextColor(getResources().getColor(R.color.group_list_gray));
                            tvTips.setText(confirmTip);
                            mPatternLockView.clearPattern();
                        }
                    } else {
                        // Comparing hashes requires the same dots in the same order, so a matching
                        // confirmation also meets the four-dot minimum. On a mismatch firstPattern
                        // is kept, so only the confirmation has to be redrawn.
                        if (firstPattern.equals(PatternLockUtils.patternToSha1(mPatternLockView, pattern))) {
                            tvTips.setText(newGestureTip);
                            tvCommit.setEnabled(true);
                            tvCommit.setTextColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            //手势不一致，重置为错误状态
                            showWrongPattern();
                            tvTips.setText(mismatchTip);
                        }
                    }
                }
            } else {
                // Verify mode: an empty saved hash lets any drawing pass; otherwise the hash must
                // equal the stored one.
                if (TextUtils.isEmpty(savedPattern) || savedPattern.equals(PatternLockUtils.patternToSha1(mPatternLockView, pattern))) {
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);

                    if (!TextUtils.isEmpty(targetUrl)) {
                        // The whole extras Bundle of this intent, including is_setting and
                        // target_url when present, is passed to the target route.
                        RouterUtils.navigateWithBundle(targetUrl, getIntent().getExtras());
                    }
                    finish();
                } else {
                    //手势错误，显示错误项
                    tvTips.setText(wrongPatternTip);
                    showWrongPattern();
                }
            }
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    /**
     * Checks for null because ButterKnife.unbind in onDestroy sets mPatternLockView to null.
     */
    public void showWrongPattern() {
        if (mPatternLockView != null) {
            mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener must be removed before ButterKnife.unbind nulls mPatternLockView; swapping
        // these two lines would dereference null.
        mPatternLockView.removePatternLockListener(patternListener);
        ButterKnife.unbind(this);

        super.onDestroy();
    }
}
