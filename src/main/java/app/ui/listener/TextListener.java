/*
 * Receives a text size and a text to show; Presenter.setText takes one.
 */
package app.ui.listener;

public interface TextListener {
    void setTextSize(int display);
    void setText(CharSequence chord);
}
