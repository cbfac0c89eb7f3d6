/*
 * Receives the key, mode, label, chord or name that is picked; Presenter.setSelection takes one.
 */
package app.ui.listener;

public interface SelectionListener {
    void onKeySelected(int key);
    void onModeSelected(int mode);
    void onLabelSelected(String label);
    void onChordSelected(int chord);
    void onNameSelected(String name);
}
