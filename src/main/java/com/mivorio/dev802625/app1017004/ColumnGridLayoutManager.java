/*
 * A GridLayoutManager that, on large screens, adds columns so each column's width stays close to
 * what one column would take across the full screen width. On attach it keeps a weak reference to
 * the RecyclerView and recomputes the span count. If the view has no width yet, a one-shot global
 * layout listener recomputes it after layout. Each setSpanCount stores its value in columnCount,
 * which is the base for the next computation.
 */
package com.mivorio.dev802625.app1017004;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Returns originalCount unchanged when detached, not yet laid out, or not on a large screen.
     * Example: screen width 1200 and originalCount 3 give a target of 400. In a 2000-wide view, 3
     * columns differ by 266, 4 by 100 and 5 by 0; 6 differs by 67, which is worse than the last
     * difference, so the loop stops and returns 5.
     */
    protected final int computeSpanCount(int originalCount) {
        final RecyclerView rv = recyclerViewRef.get();
        if (rv == null) {
            return originalCount;
        } else if (rv.getWidth() == 0) {
            // Each call made while the width is still 0 registers another listener.
            rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(rv));
            return originalCount;
        } else {
            final Context context = rv.getContext();
            if (DeviceUtils.isLargeScreen(context)) {
                final int width = rv.getWidth();
                final int targetColumnWidth = DeviceUtils.getScreenWidth(context) / originalCount;
                int diff;
                int bestDiffFound = Integer.MAX_VALUE;
                int lastDiff = bestDiffFound;
                int columnCount = originalCount;
                // Try up to 9 extra columns, stopping once the column width drifts away from the target
                for (int i = 0; i < 9; i += 1)
                {
                    int newColumnCount = originalCount + i;
                    diff = Math.abs(width / newColumnCount - targetColumnWidth);

                    if (diff < bestDiffFound)
                    {
                        bestDiffFound = diff;
                        columnCount = newColumnCount;
                    }
                    else if (diff > lastDiff)
                    {
                        break;
                    }
                    lastDiff = diff;
                }

                return columnCount;
            }
            return originalCount;
        }
    }

    /**
     * Weak, so the manager does not keep the view reachable; cleared on detach so computeSpanCount
     * falls back to the given count.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * Has no initializer, so a value stored here by a setSpanCount call made during the superclass
     * constructor is not reset afterwards.
     */
    protected int columnCount;

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        columnCount = spanCount;
    }

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // Removing the listener first makes it run only once; before Jelly Bean the method had
            // the older name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(
                computeSpanCount(columnCount));
        }
    }


}
