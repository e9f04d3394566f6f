/*
 * Walks a view tree to list what is visibly written on it, and renders the decor view to an image.
 * show gives the window a 480x800 layout when it has no size yet, draws it, and writes
 * target/NAME.png. It then prints and returns the text list from texts, which tests also call on
 * its own to wait for content.
 */
package com.callatix.dbank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What a person sees: the shown texts of a screen, and a PNG of it. */
public final class Screen {
    private Screen() {
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE skips its whole subtree, since its children are not shown
        // either.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            // Text wins over hint; an empty field is listed as "[hint]", which keeps a placeholder
            // apart from typed text.
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (h != null && h.length() > 0) out.add("[" + h + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited in order, so the list follows the tree depth first.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Prints the screen's texts and saves it as target/NAME.png. */
    public static List<String> show(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        // Only a view the window has not laid out gets 480x800; one already laid out keeps its
        // size.
        if (root.getWidth() == 0) { // not laid out by the window yet
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File f = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> t = texts(root);
        System.out.println("Screen " + a.getClass().getSimpleName() + " (" + f + "): " + t);
        return t;
    }
}
