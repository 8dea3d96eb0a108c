/*
 * Abstract RecyclerView adapter over a List of T that builds BaseViewHolder instances by
 * reflection. On creation it inflates either layoutResId or the layout that multiTypeDelegate maps
 * to the view type. It then walks the runtime class hierarchy for a generic type argument that is
 * a BaseViewHolder subclass and instantiates it, falling back to a plain BaseViewHolder. On
 * binding it attaches a row click listener and hands the item at that position to the subclass's
 * convert. An optional FrameLayout wraps an empty-state view, and an optional XRecyclerView
 * supplies the header count.
 */
package com.alleno.dtrmyy_public.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * RecyclerView 基础适配器
 * @param <T>
 */

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
    /**
     * Receives this adapter, the clicked row view and the position captured when the row was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    private boolean headerEnabled;
    private boolean emptyEnabled;
    //多视图支持
    private MultiTypeDelegate<T> multiTypeDelegate;

    protected int layoutResId;

    private OnItemClickListener onItemClickListener;
    protected LayoutInflater inflater;
    protected Context context;

    private FrameLayout emptyLayout; //空页面占位

     /**
      * Must be non-null: getItemCount, bindViewHolder and getEmptyViewCount all dereference it
      * without a check.
      */
     protected List<T> data;

    /**
     * Used only by getHeaderCount; when it is null, the header count is zero.
     */
    private XRecyclerView headerLayout;

    /**
     * 通过反射创建 ViewHolder，内部类需要传入外部类实例
     */
    private BaseViewHolder instantiateHolder(Class clazz, View view) {
        try {
            Constructor constructor;
            BaseViewHolder holder;
            // Top-level classes have no '$' in their name, and static nested classes carry
            // "static" in their modifiers. Both take the single-View constructor; any other nested
            // class takes the enclosing-instance branch.
            if (!clazz.getName().contains("$") || Modifier.toString(clazz.getModifiers()).contains("static")) {
                //默认构造
                constructor = clazz.getDeclaredConstructor(new Class[]{View.class});
                holder = (BaseViewHolder) constructor.newInstance(new Object[]{view});
                return holder;
            } else {
                // A non-static inner holder also needs its enclosing instance, this adapter or the
                // superclass of it that declares the holder.
                constructor = clazz.getDeclaredConstructor(new Class[]{clazz.getDeclaringClass(), View.class});
                holder = (BaseViewHolder) constructor.newInstance(new Object[]{this, view});
                return holder;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Any caught reflection failure ends here, and createBaseViewHolder then falls back to a
        // plain BaseViewHolder.
        return null;
    }

    /**
     * 从泛型超类的类型参数中查找 BaseViewHolder 子类
     *
     * @param clz
     * @return
     */
    private Class findGenericHolderClass(Class clz) {
        Type type = clz.getGenericSuperclass(); //泛型超类 Superclass
        if (type instanceof ParameterizedType) { //参数化类型
            Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments(); //获取 超类 的类型参数

            // The first class argument assignable to BaseViewHolder wins. Type variables and other
            // non-Class types are skipped. For example, a superclass of X<Item, MyHolder> yields
            // MyHolder, while BaseAdapter<Item> yields nothing.
            for (Type typeArgument : typeArguments) {
                if (typeArgument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class) typeArgument)) {
                    return (Class) typeArgument;
                }
            }
        }

        return null;
    }

    /**
     * ***********************************  点击监听  *************************************
     */

    private void bindClickListener(BaseViewHolder viewHolder, final int position) {
        if(viewHolder!=null){
            View view = viewHolder.getConvertView();
            if(view!=null){
                // A fresh listener replaces the previous one on each bind, so the reported
                // position is the one from the most recent binding of this view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is looked up at click time, so one set after binding still
                        // receives clicks.
                        if (getOnItemClickListener() != null && viewHolder != null) {
                            getOnItemClickListener().onItemClick(BaseAdapter.this, v, position);
                        }
                    }
                });
            }
        }
    }

    public int getHeaderCount() {
        if(headerLayout!=null){
            // Adds one to the XRecyclerView's own header count. For example, two added headers
            // give 3.
            return headerLayout.getHeadersCount() + 1;
        }else{
            return 0;
        }

    }


    /**
     * ****************************  generic class and type ****************************************
     */
    protected BaseViewHolder createBaseViewHolder(View view) {
        Class temp = getClass();
        Class holderClass = null;

        // Starts at the runtime subclass and climbs toward Object until some superclass declares a
        // holder type argument.
        while (holderClass == null && null != temp) {
            holderClass = findGenericHolderClass(temp);
            temp = temp.getSuperclass();
        }

        BaseViewHolder holder = holderClass != null ? instantiateHolder(holderClass, view) : null;
        // With no holder class found, or a failed instantiation, a plain BaseViewHolder is used,
        // so this never returns null.
        return holder != null ? holder : new BaseViewHolder(view);
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Passing the parent without attaching lets the inflated root get RecyclerView-appropriate
        // layout params, while RecyclerView adds the view itself.
        return this.inflater.inflate(layoutResId, parent, false);
    }

    /**
     * ***********************************  构 造 方 法  *************************************
     */
    public BaseAdapter(int layoutResId, List<T> data, XRecyclerView headerLayout) {
        this.data = null;
        this.emptyEnabled = true;
        this.layoutResId = layoutResId;
        // The caller's list is stored by reference, not copied.
        this.data = data;
        this.headerLayout = headerLayout;
    }


    public BaseAdapter(int layoutResId, List<T> data) {
        this(layoutResId, data, null);
    }

    /**
     * ***********************************  绘 制 创 建 绑 定  *************************************
     */
    @NonNull
    public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and inflater are set here on each holder creation; getItemView needs the
        // inflater, so nothing can be inflated before the first onCreateViewHolder call.
        this.context = parent.getContext();
        this.inflater = LayoutInflater.from(this.context);
        return this.createViewHolderByType(parent, viewType);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.onCreateDefViewHolder(parent, viewType);
    }

    //创建holder
    protected BaseViewHolder createViewHolderByType(ViewGroup parent, int viewType) {
        int layoutId = this.layoutResId;
        // When a delegate is set, its layout for this viewType overrides the single layoutResId.
        if (this.multiTypeDelegate != null) {
            layoutId = this.multiTypeDelegate.getLayoutId(viewType);
        }

        return this.createViewHolderFromLayout(parent, layoutId);
    }

    //创建holder
    protected BaseViewHolder createViewHolderFromLayout(ViewGroup parent, int layoutId) {
        View view = this.getItemView(layoutId, parent);
        return this.createBaseViewHolder(view);
    }

    /**
     * ***********************************  点 击  *************************************
     */
    public final BaseAdapter.OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        this.bindViewHolder(baseViewHolder, position);
    }

    protected abstract void convert(BaseViewHolder holder, T item);


    public void bindViewHolder(BaseViewHolder holder, int position) {
        // The position indexes data directly, with no header offset, and must be within its
        // bounds.
        T item = data.get(position);
        bindClickListener(holder, position);
        //绑定 item
        convert(holder, item);
    }

    /**
     * ***********************************  重 新 getItemcount  *************************************
     */
    public int getEmptyViewCount() {
        // Yields 1 only when the wrapper exists, holds a child, is enabled and data is empty;
        // otherwise 0.
        return this.emptyLayout != null && this.emptyLayout.getChildCount() != 0 && this.emptyEnabled && this.data.size() == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    protected int getDefItemViewType(int position) {
        // Without a delegate, the base Adapter returns 0 for every position, giving a single view
        // type.
        return this.multiTypeDelegate != null ? this.multiTypeDelegate.getDefItemViewType(this.data, position) : super.getItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        return this.getDefItemViewType(position);
    }

    //点击事件内部小实现接口
    public void setOnItemClickListener(@Nullable BaseAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;

    }

    public void setEmptyView(View emptyView) {
        boolean insert = false;
        // The wrapper FrameLayout is created only on the first call; later calls keep it and only
        // swap its child.
        if (this.emptyLayout == null) {
            this.emptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
            // The empty view's own width and height replace MATCH_PARENT when the view already has
            // params.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (layoutParams != null) {
                lp.width = layoutParams.width;
                lp.height = layoutParams.height;
            }

            this.emptyLayout.setLayoutParams(lp);
            insert = true;
        }

        // Clearing first keeps exactly one empty view inside the wrapper.
        this.emptyLayout.removeAllViews();
        this.emptyLayout.addView(emptyView);
        this.emptyEnabled = true;
        // Notifies only when the wrapper was just created and data is empty. The index is 0+1=1,
        // or 2 when headers are enabled and counted.
        if (insert && this.getEmptyViewCount() == 1) {
            int position = 0;
            if (this.headerEnabled && this.getHeaderCount() != 0) {
                position = 1;
            }
            this.notifyItemInserted(position + 1);
        }
    }
}
