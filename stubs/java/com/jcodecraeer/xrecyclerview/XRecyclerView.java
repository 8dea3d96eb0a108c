package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served), written from this app's
 * calls: a RecyclerView whose adapter is shown below a refresh row and a header slot. Pulling down
 * at the top, or refresh(), starts a refresh that the LoadingListener carries out; refreshComplete()
 * ends it.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private final List<View> headerViews = new ArrayList<>();
    // Each header gets a view type of its own, so a recycled holder never shows an old header.
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_HEADER;
    private final TextView refreshView;
    private LoadingListener loadingListener;
    private boolean refreshing;
    private float downY = -1;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshView = new TextView(context);
        refreshView.setGravity(Gravity.CENTER);
        refreshView.setPadding(0, 24, 0, 24);
        refreshView.setText("正在刷新...");
        refreshView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshView.setVisibility(GONE);
    }

    /**
     * The library's choice of refresh animation; this stand-in's refresh row is plain text.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * This stand-in has no load-more footer, so loading more is always off.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
    }

    /**
     * The arrow shown while pulling down.
     */
    public void setArrowImageView(int resId) {
        // In this stub the arrow is drawn below the refresh text, so it shows only while a refresh
        // runs, because the row stays gone during the pull itself; the library's arrow shows as
        // the user pulls.
        refreshView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    /**
     * Shows view as the only header above the items.
     */
    public void addSingleHeaderView(View view) {
        headerViews.clear();
        headerTypes.clear();
        headerViews.add(view);
        headerTypes.add(nextHeaderType++);
        notifyWrapper();
    }

    /**
     * Empties the header slot, as a new refresh begins.
     */
    public void clearHeaderViews() {
        headerViews.clear();
        headerTypes.clear();
        notifyWrapper();
    }

    /**
     * Shows the refresh row and asks the listener to reload.
     */
    public void refresh() {
        if (refreshing || loadingListener == null) {
            return;
        }
        refreshing = true;
        refreshView.setVisibility(VISIBLE);
        loadingListener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        refreshView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                boolean atTop = !canScrollVertically(-1);
                // This stub shows nothing while the finger moves and decides only on release. A
                // refresh starts when the list is at its top and the finger has moved down more
                // than a fifth of the view's height, for example more than 200 px on a 1000 px
                // view. The library instead shows its refresh header growing under the finger
                // during the pull.
                if (downY >= 0 && atTop && event.getY() - downY > getHeight() / 5f) {
                    refresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void notifyWrapper() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int offset() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                return headerTypes.get(position - 1);
            }
            return adapter.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) {
                return new ViewHolder(refreshView) {
                };
            }
            int index = headerTypes.indexOf(viewType);
            if (index >= 0) {
                View header = headerViews.get(index);
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new ViewHolder(header) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= offset()) {
                adapter.onBindViewHolder(holder, position - offset());
            }
        }
    }
}
