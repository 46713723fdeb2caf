// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a
// RecyclerView adapter over a list, each row inflated from one layout and filled by convert().
// Load more: when the last row is shown, the listener is asked for more, once, until F()
// (loadMoreComplete) says the page arrived or G() (loadMoreEnd) says there is no more. i() is
// bindToRecyclerView.
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private final List<T> data;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadMoreEnd;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** bindToRecyclerView: this adapter becomes the RecyclerView's. */
    public void i(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        loadMoreEnd = false;
        loading = false;
    }

    /** loadMoreComplete: the asked-for page has arrived; more may follow. */
    public void F() {
        loading = false;
    }

    /** loadMoreEnd: there is no more to load. */
    public void G() {
        // Only the flags change here; the library also swaps its load-more footer for a
        // no-more-data view.
        loading = false;
        loadMoreEnd = true;
    }

    @Override
    public int getItemCount() {
        // Only data rows are counted here, unlike the library, whose count also takes in header,
        // footer and load-more views.
        return data.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
        if (position == data.size() - 1 && loadMoreListener != null && !loading && !loadMoreEnd) {
            loading = true;
            final RequestLoadMoreListener listener = loadMoreListener;
            Runnable ask = new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            };
            // after this bind, not while the RecyclerView is laying out
            new Handler(Looper.getMainLooper()).post(ask);
        }
    }

    /** A holder of the class the subclass names as K (BaseViewHolder when it names none). */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)
                            && arg != BaseViewHolder.class) {
                        try {
                            Constructor<?> ctor = ((Class<?>) arg).getDeclaredConstructor(View.class);
                            ctor.setAccessible(true);
                            return (K) ctor.newInstance(view);
                        } catch (Exception e) {
                            throw new IllegalStateException("cannot make " + arg, e);
                        }
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }
}
