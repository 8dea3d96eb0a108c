/*
 * Titled activity base whose subscriptions are all unsubscribed after the superclass onDestroy
 * runs.
 */
package com.alleno.dtrmyy_public.common.base;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseRxTitleActivity extends BaseTitleActivity {

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }
}
