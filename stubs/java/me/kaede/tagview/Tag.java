package me.kaede.tagview;

/**
 * Stand-in for the TagView library's Tag (not served by any registry here): one label's text and
 * the look TagView draws it with.
 */
public class Tag {
    public String text;
    public int tagTextColor;
    public float tagTextSize;
    public int layoutColor;
    public int layoutBorderColor;
    public float layoutBorderSize;
    public float radius;

    public Tag(String text) {
        this.text = text;
    }
}
