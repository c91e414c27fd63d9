/*
 * Subclasses the library week view so that each visibility change is first handled by the library
 * and then forwarded, as the bare visibility value, to the optional listener.
 */
package be.melletia.mobile.schedule;

import android.content.Context;
import android.view.View;

import com.alamkanak.weekview.WeekView;

/**
 * Week view that reports visibility changes to a listener
 */
public class QuivrWeekView extends WeekView {

    private VisibilityListener visibilityListener;

    public QuivrWeekView(Context context) {
        super(context);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // With no listener set, only the library's own handling runs.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }
}
