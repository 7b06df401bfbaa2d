package me.kaede.tagview;

/**
 * Stand-in for the TagView library's click callback: the tapped Tag and its position.
 */
public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
