/*
 * Shows each added Tag as a TextView with its text, colours, border, radius and text size, scaled
 * by screen density. Labels are laid out left to right in rows that wrap at the view's width. A
 * click reports the Tag and the child index it had when it was added.
 */
package me.kaede.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the TagView library (not served by any registry here): one clickable label per
 * added Tag, in that Tag's colours, border, radius and text size, laid out in rows that wrap.
 */
public class TagView extends ViewGroup {
    private static final int GAP = 8;
    private OnTagClickListener listener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTag(final Tag tag) {
        final int position = getChildCount();
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        background.setStroke(Math.round(tag.layoutBorderSize * density), tag.layoutBorderColor);
        background.setCornerRadius(tag.radius * density);
        TextView label = new TextView(getContext());
        label.setText(tag.text);
        label.setTextColor(tag.tagTextColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        label.setBackground(background);
        label.setPadding(GAP * 2, GAP, GAP * 2, GAP);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(tag, position);
                }
            }
        });
        addView(label);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        setMeasuredDimension(width, place(width, false));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Puts the labels left to right, starting a new row where one would pass the width, and
     * returns the height they take.
     */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + GAP;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }
}
