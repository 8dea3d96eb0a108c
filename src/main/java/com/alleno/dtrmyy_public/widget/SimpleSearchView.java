/*
 * Search box widget whose text changes reach a listener only after typing pauses. initViews
 * inflates the layout, binds the views and wires the focus, keyboard-search and clear handlers.
 * Attaching to a window starts a debounced text stream; detaching unbinds the views and disposes
 * that stream, so the view fields and the subscription live only between those two callbacks.
 * Focus toggles between a hint state and an editing state, and the clear icon follows whether the
 * text is empty.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.utils.KeyboardUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SimpleSearchView extends RelativeLayout {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ll_search_tip)
    View vSearchTip;
    @Bind(R.id.iv_search_header)
    View ivSearchHeader;
    @Bind(R.id.iv_clear_text)
    View ivClear;

    private Disposable searchDisposable;

    private OnTextChangeListener textChangeListener;

    public SimpleSearchView(Context context) {
        this(context, null);
    }

    public SimpleSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_search, this);
        ButterKnife.bind(this);
        // Losing focus clears the text and returns to the hint layout; gaining focus hides the
        // hint and shows the header icon.
        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vSearchTip.setVisibility(GONE);
                    ivSearchHeader.setVisibility(VISIBLE);
                } else {
                    etSearch.setText("");
                    ivClear.setVisibility(GONE);
                    vSearchTip.setVisibility(VISIBLE);
                    ivSearchHeader.setVisibility(GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    KeyboardUtils.hideKeyboardForView(getContext(), etSearch);
                }
                // Returning true consumes every editor action, not only search, so the IME's
                // default handling never runs.
                return true;
            }
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the debounced stream, which hides the clear icon
                // again and calls the listener with an empty string.
                etSearch.setText("");
                ivClear.setVisibility(GONE);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching unbinds the views and ends the text stream, so both start again here.
        ButterKnife.bind(this);
        // debounce emits on an Rx computation thread, so observeOn moves each event back to the
        // main thread before views are touched. With 300 ms, typing 'a' then 'ab' within 100 ms
        // yields one event for 'ab' after 300 ms of quiet.
        searchDisposable = RxTextView.textChangeEvents(etSearch)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent t) throws Exception {
                        CharSequence text = t.text();
                        if (!TextUtils.isEmpty(text)) {
                            ivClear.setVisibility(VISIBLE);
                        } else {
                            ivClear.setVisibility(GONE);
                        }
                        if (textChangeListener != null) {
                            // The listener receives the String form of the text, which is empty
                            // when the box is cleared.
                            textChangeListener.onTextChanged(text.toString());
                        }
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        ButterKnife.unbind(this);
        // Disposing stops the text stream started in onAttachedToWindow; the null check covers a
        // detach without a prior attach.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence text);
    }
}
