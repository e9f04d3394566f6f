// Stand-in for android-pdfview's com.joanzapata.pdfview.PDFView: shows the file name and "page n / m" instead of rendering.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PDF "viewer" that renders nothing: it counts the pages of the file (page objects in the
 * file's bytes; 1 when none is visible, e.g. compressed object streams), shows the name and the
 * current page, moves between pages by a swipe or jumpTo, and passes a tap to its click listener.
 */
public class PDFView extends FrameLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final TextView label;
    private final GestureDetector gestures;
    private File file;
    private int pageCount, currentPage;
    private boolean swipe = true, vertical;
    private OnPageChangeListener pageListener;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override public boolean onFling(MotionEvent a, MotionEvent b, float vx, float vy) {
                if (!swipe) return false;
                float v = vertical ? vy : vx;
                jumpTo(currentPage + (v < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** 1-based; 0 before a file is loaded. */
    public int getCurrentPage() {
        return currentPage;
    }

    /** Goes to the given 1-based page (clamped) and tells the page listener. */
    public void jumpTo(int page) {
        if (pageCount == 0) return;
        int p = Math.max(1, Math.min(pageCount, page));
        boolean changed = p != currentPage;
        currentPage = p;
        label.setText(file.getName() + "\n" + currentPage + " / " + pageCount);
        if (changed && pageListener != null) pageListener.onPageChanged(currentPage, pageCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    private static int countPages(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) return 0;
            int n = 0;
            for (Matcher m = PAGE.matcher(text); m.find(); ) n++;
            return Math.max(1, n);
        } catch (IOException | OutOfMemoryError e) {
            return 0;
        }
    }

    /** Options collected by fromFile(...) and applied by load(). */
    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private boolean enableSwipe = true, swipeVertical;
        private OnPageChangeListener onPageChange;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            swipeVertical = vertical;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public void load() {
            PDFView.this.file = file;
            swipe = enableSwipe;
            vertical = swipeVertical;
            pageListener = onPageChange;
            pageCount = countPages(file);
            currentPage = 0;
            if (pageCount == 0) label.setText(file.getName() + "\n(not a readable PDF)");
            else jumpTo(defaultPage);
        }
    }
}
