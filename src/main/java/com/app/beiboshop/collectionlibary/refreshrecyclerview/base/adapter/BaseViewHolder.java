/*
 * Holds one row, finds views in it by id and sets text with chained calls.
 */
package com.app.beiboshop.collectionlibary.refreshrecyclerview.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Searches the row on every call; the cast to V is unchecked, so a wrong type fails at the
     * caller's assignment.
     */
    public <V extends View> V getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    /**
     * Returns this so calls chain, for example holder.setText(a, x).setText(b, y).
     */
    public BaseViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
