package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alleno.dtrmyy_public.list.item.AbstractItem;

public class ExpandStickyRecyclerView<T> extends RecyclerView {

  private AbstractItem scrollListener;
  public static int ITEM_TYPE_PARENT = 10;
  public static int ITEM_TYPE_CHILD = 11;
  private com.chad.library.adapter.base.a_2 adapter;
  private int position;
  private int parentPosition;
  private Context context;

  public ExpandStickyRecyclerView(Context context) {
    this(context, null);
  }

  public ExpandStickyRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // Takes whatever adapter is set at construction; getParentItem reads adapter without a null
    // check.
    if (adapter == null) {
      adapter = (com.chad.library.adapter.base.a_2) getAdapter();
    }
  }

  /**
   * Sets parentPosition as a side effect. If the item at position is already a b.a_2, position
   * itself is used; otherwise the index comes from adapter.a.
   */
  private com.chad.library.adapter.base.b.a_2 getParentItem() {
    com.chad.library.adapter.base.b.a_2 currentItem;
    if (adapter.f(position) instanceof com.chad.library.adapter.base.b.a_2) {
      parentPosition = position;
      currentItem = (com.chad.library.adapter.base.b.a_2) adapter.f(parentPosition);
    } else {
      parentPosition = adapter.a(adapter.f(position));
      currentItem = (com.chad.library.adapter.base.b.a_2) adapter.f(parentPosition);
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
