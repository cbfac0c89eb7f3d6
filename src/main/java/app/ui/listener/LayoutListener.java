/*
 * Receives a layout's header text, header visibility and three colours given as ints;
 * Presenter.setLayout and updateLayout take one.
 */
package app.ui.listener;

public interface LayoutListener {
    void setTitle(String title);
    void setSubtitle(String subtitle);
    void setHeaderVisible(boolean visible);
    void setButtonTextColor(int color);
    void setHeaderTextColor(int color);
    void setBackgroundColor(int color);
}
