package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Stand-in for PatternLockView's listener (com.andrognito.patternlockview, not served):
 * a() onStarted, a(pattern) onProgress, b(pattern) onComplete, b() onCleared.
 */
public interface PatternLockViewListener {
    void a();

    void a(List<PatternLockView.Dot> progressPattern);

    void b(List<PatternLockView.Dot> pattern);

    void b();
}
