// Stand-in for IndexableRecyclerView's IndexableAdapter (the library is not served): supplies the letter
// title rows and the item rows of an IndexableLayout. The layout keeps the list given to setDatas and
// sorts it again on notifyDataSetChanged.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        /** {@code originalPosition} is the item's place in the list given to setDatas, {@code currentPosition} its row. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    List<T> datas;
    OnItemContentClickListener<T> onItemContentClickListener;
    Runnable onChanged;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        onItemContentClickListener = listener;
    }
}
