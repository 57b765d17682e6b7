/*
 * Generic RecyclerView adapter over a caller's list. onCreateViewHolder inflates the subclass's
 * layout, and onBindViewHolder hands the row to bindData and then wires the row click.
 * BaseViewHolder caches child views per row, so repeated binds skip findViewById.
 */
package com.ralroro.shop.Adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the row layout and fill each row in bindData.
 * A row tap goes to the AdapterView.OnItemClickListener as (null, row view, position, position).
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    /**
     * Held by reference, not copied. getItemCount reads its size, so it must be non-null, and
     * changes show after a notify call.
     */
    protected List<T> datas;
    protected Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    public BaseRecycleAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * The row layout.
     */
    public abstract int getLayoutId();

    /**
     * Fills the row at position.
     */
    protected abstract void bindData(BaseViewHolder holder, int position) throws ParseException;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, so the parent's layout params apply
        // and RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        try {
            bindData(holder, position);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, not bind time, so it stays right after
                    // inserts or removals. It is RecyclerView.NO_POSITION (-1) for a row that is
                    // being removed.
                    int pos = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, pos, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds a row and caches the child views looked up by id.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        private SparseArray<View> views = new SparseArray<View>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // A miss is not remembered: a null from findViewById is stored, read back as null next
            // time and looked up again.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // This cast is unchecked, so asking for the wrong view type fails with a
            // ClassCastException where the caller assigns the result.
            return (V) view;
        }
    }
}
