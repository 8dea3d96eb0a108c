/*
 * A RecyclerView subclass that keeps a multi-item adapter, a stored position and a listener item,
 * with a helper that maps the item at that position to its expandable parent. Drawing is left to
 * RecyclerView.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alleno.dtrmyy_public.list.item.AbstractItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.IExpandable;

public class ExpandStickyRecyclerView<T> extends RecyclerView {

  private AbstractItem scrollListener;
  public static int ITEM_TYPE_PARENT = 10;
  public static int ITEM_TYPE_CHILD = 11;
  private BaseMultiItemQuickAdapter adapter;
  private int position;
  private int parentPosition;
  private Context context;

  public ExpandStickyRecyclerView(Context context) {
    this(context, null);
  }

  public ExpandStickyRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // Takes whatever adapter RecyclerView holds at construction; getParentItem reads only this
    // field.
    if (adapter == null) {
      adapter = (BaseMultiItemQuickAdapter) getAdapter();
    }
  }

  /**
   * Sets parentPosition as a side effect. If the item at position is already an IExpandable,
   * position itself is used; otherwise the index comes from adapter.getParentPosition.
   */
  private IExpandable getParentItem() {
    IExpandable currentItem;
    // getParentPosition receives the item itself, not its index, and the result is cast on the
    // assumption that the item at the returned index implements IExpandable.
    if (adapter.getItem(position) instanceof IExpandable) {
      parentPosition = position;
      currentItem = (IExpandable) adapter.getItem(parentPosition);
    } else {
      parentPosition = adapter.getParentPosition(adapter.getItem(position));
      currentItem = (IExpandable) adapter.getItem(parentPosition);
    }
    return currentItem;
  }

  @Override
  public void onDraw(Canvas c) {
    super.onDraw(c);
  }

  public void setScrollListener(AbstractItem scrollListener) {
    this.scrollListener = scrollListener;
  }
}
