package be.melletia.mobile.schedule;

/**
 * Notified when the week view's visibility changes
 */
public interface VisibilityListener {
    /**
     * Receives the visibility constant the view reported, e.g. View.VISIBLE or View.GONE.
     */
    void onVisibilityChanged(int visibility);
}
