// Stand-in for IndexableRecyclerView's IndexableLayout (the library is not served): a RecyclerView listing
// the header adapters' rows first, then the adapter's items sorted and grouped under A-Z title rows by the
// pinyin initial of getFieldIndexBy() ("#" for the rest), with a side bar of the letters that scrolls to them.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Title rows scroll away with the list here, and no title for the current letter stays pinned at
 * the top, which the library's layout does by default.
 */
public class IndexableLayout extends FrameLayout {
    /** Items sorted by their initial only, keeping their order within a letter. */
    public static final int MODE_FAST = 0;
    /** Items sorted by their whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final TextView overlay;
    private final List<Row> rows = new ArrayList<>();
    private final Map<String, Integer> letterRows = new LinkedHashMap<>();
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    private IndexableAdapter adapter;
    private int compareMode = MODE_FAST;
    private boolean overlayCenter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(new RowAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(dp(22), LayoutParams.MATCH_PARENT, Gravity.END));
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.onChanged = this::rebuild;
        rebuild();
    }

    /** Shows the touched side-bar letter large in the middle of the list. */
    public void setOverlayStyle_Center() {
        overlayCenter = true;
    }

    /** {@link #MODE_FAST} or {@link #MODE_ALL_LETTERS}. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headerAdapters.add(headerAdapter);
        rebuild();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sorting and grouping run at once on the calling thread, and the list is refreshed before
     * this returns; the library does this work on a background thread and updates the list
     * afterwards.
     */
    private void rebuild() {
        rows.clear();
        letterRows.clear();
        for (IndexableHeaderAdapter header : headerAdapters) {
            if (header.index != null) {
                letterRows.put(header.index, rows.size());
            }
            if (header.indexTitle != null) {
                rows.add(new Row(TYPE_TITLE, header.indexTitle, null, -1, null));
            }
            if (header.datas != null) {
                for (Object item : header.datas) {
                    rows.add(new Row(header.getItemViewType(), null, item, -1, header));
                }
            }
        }
        if (adapter != null && adapter.datas != null) {
            List<Row> items = new ArrayList<>();
            List<?> datas = adapter.datas;
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity entity = (IndexableEntity) datas.get(i);
                String pinyin = pinyin(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(pinyin);
                char initial = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
                String letter = initial >= 'A' && initial <= 'Z' ? String.valueOf(initial) : "#";
                items.add(new Row(TYPE_CONTENT, letter, entity, i, null));
                items.get(items.size() - 1).pinyin = pinyin;
            }
            Collections.sort(items, (a, b) -> {
                int byLetter = letterOrder(a.title) - letterOrder(b.title);
                return byLetter != 0 || compareMode != MODE_ALL_LETTERS ? byLetter : a.pinyin.compareTo(b.pinyin);
            });
            String letter = null;
            for (Row item : items) {
                if (!item.title.equals(letter)) {
                    letter = item.title;
                    letterRows.put(letter, rows.size());
                    rows.add(new Row(TYPE_TITLE, letter, null, -1, null));
                }
                rows.add(item);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        indexBar.invalidate();
    }

    private static int letterOrder(String letter) {
        return "#".equals(letter) ? 26 : letter.charAt(0) - 'A';
    }

    private static String pinyin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder out = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            out.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return out.toString();
    }

    private void scrollToLetter(String letter) {
        Integer position = letterRows.get(letter);
        if (position == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private static class Row {
        final int type;
        final String title;
        final Object item;
        final int originalPosition;
        final IndexableHeaderAdapter header;
        String pinyin;

        Row(int type, String title, Object item, int originalPosition, IndexableHeaderAdapter header) {
            this.type = type;
            this.title = title;
            this.item = item;
            this.originalPosition = originalPosition;
            this.header = header;
        }
    }

    @SuppressWarnings("unchecked")
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter header : headerAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("No header adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.type == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.item);
                holder.itemView.setOnClickListener(v -> {
                    if (adapter.onItemContentClickListener != null) {
                        adapter.onItemContentClickListener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.item);
                    }
                });
            } else {
                row.header.onBindContentViewHolder(holder, row.item);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /** The side bar: the letters that have rows, top to bottom; touching one scrolls the list to it. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setColor(0xFF666666);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
        }

        private float slot() {
            return Math.min(getHeight() / (float) Math.max(1, letterRows.size()), paint.getTextSize() * 1.6f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float slot = slot();
            float top = (getHeight() - slot * letterRows.size()) / 2;
            int i = 0;
            for (String letter : letterRows.keySet()) {
                canvas.drawText(letter, getWidth() / 2f, top + slot * i++ + slot * 0.75f, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letterRows.isEmpty()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                overlay.setVisibility(GONE);
                return true;
            }
            float slot = slot();
            float top = (getHeight() - slot * letterRows.size()) / 2;
            int index = Math.max(0, Math.min(letterRows.size() - 1, (int) ((event.getY() - top) / slot)));
            String letter = new ArrayList<>(letterRows.keySet()).get(index);
            scrollToLetter(letter);
            if (overlayCenter) {
                overlay.setText(letter);
                overlay.setVisibility(VISIBLE);
            }
            return true;
        }
    }
}
