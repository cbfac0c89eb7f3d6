/*
 * A single task with no arguments, handed to MainView.post.
 */
package contract;

/**
 * Work the presenter posts to the view's queue.
 */
public interface ViewAction {
    void run();
}
