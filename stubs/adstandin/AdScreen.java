/*
 * Stand-in for an ad network SDK (not a real ad): the "ad" that the OneWay and SigMob stand-ins
 * (mobi.oneway.export, com.sigmob.windad) show. A dark panel with the ad's name, a skip button while
 * it "plays", then a close button. A tap on the panel is an ad click.
 */
package adstandin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdScreen {

    /** What the shown ad reports to the network stand-in that showed it. */
    public interface Events {
        void onClick();

        /** The ad ran its time (completed) or the user skipped it (not completed). */
        void onEnd(boolean completed);

        void onClose(boolean completed);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewGroup parent;
    private final FrameLayout view;
    private final TextView button;
    private final boolean closeAtEnd;
    private final boolean removeAtClose;
    private final Events events;
    private boolean ended;
    private boolean completed;
    private boolean closed;

    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            end(true);
        }
    };

    /**
     * A full-screen ad over the activity's content. playMillis > 0: a video that ends by itself
     * after that time or when skipped; 0: an image, complete at once. Either waits for its close.
     */
    public static AdScreen overActivity(Activity activity, String label, long playMillis, Events events) {
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return new AdScreen(content, label, playMillis, false, true, events);
    }

    /** A splash in the container: it ends after playMillis or when skipped, and closes with its end. */
    public static AdScreen inContainer(ViewGroup container, String label, long playMillis, boolean removeAtClose,
                                       Events events) {
        return new AdScreen(container, label, playMillis, true, removeAtClose, events);
    }

    private AdScreen(ViewGroup parent, String label, long playMillis, boolean closeAtEnd, boolean removeAtClose,
                     Events events) {
        this.parent = parent;
        this.closeAtEnd = closeAtEnd;
        this.removeAtClose = removeAtClose;
        this.events = events;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(0xFF202020);
        view.setClickable(true);
        TextView text = new TextView(parent.getContext());
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closed) {
                    AdScreen.this.events.onClick();
                }
            }
        });
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        button = new TextView(parent.getContext());
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF606060);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended) {
                    end(false);
                } else {
                    close();
                }
            }
        });
        view.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (playMillis > 0) {
            button.setText("跳过");
            handler.postDelayed(timeUp, playMillis);
        } else {
            button.setText("关闭");
            handler.post(timeUp);
        }
    }

    private void end(boolean completed) {
        if (ended) {
            return;
        }
        ended = true;
        this.completed = completed;
        handler.removeCallbacks(timeUp);
        events.onEnd(completed);
        if (!completed || closeAtEnd) {
            close();
        } else {
            button.setText("关闭");
        }
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (removeAtClose) {
            parent.removeView(view);
        }
        events.onClose(completed);
    }
}
