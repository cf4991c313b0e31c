/*
 * Answers whether a scrolling view is at its top or bottom edge, with one subclass each for a
 * plain ViewGroup, an AbsListView and a RecyclerView. The list checker inspects its first and last
 * visible children, while the other two use the scroll offset or canScrollVertically.
 */
package ui.refresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollChecker {

    public abstract boolean isAtTop();

    public abstract boolean isAtBottom();

    public static class ViewGroupChecker extends ScrollChecker {

        public ViewGroup group;

        public ViewGroupChecker(ViewGroup group) {
            this.group = group;
        }

        @Override
        public boolean isAtTop() {
            // A group scrolled to 0 or less counts as at the top.
            return group.getScrollY() <= 0;
        }

        @Override
        public boolean isAtBottom() {
            // A positive direction means downward, so a group that cannot scroll further down is
            // at the bottom.
            return !group.canScrollVertically(1);
        }
    }

    public static class ListViewChecker extends ScrollChecker {

        public AbsListView listView;

        public ListViewChecker(AbsListView listView) {
            this.listView = listView;
        }

        @Override
        public boolean isAtTop() {
            Adapter adapter = listView.getAdapter();
            // An empty list or one without an adapter counts as at the top but never at the
            // bottom.
            if (adapter == null || adapter.isEmpty()) {
                return true;
            } else {
                if (listView.getFirstVisiblePosition() == 0) {
                    View view = listView.getChildAt(0);
                    // Having position 0 visible is not enough; the first child's top must also not
                    // lie above the list's top.
                    return view != null && view.getTop() >= listView.getTop();
                }
            }
            return false;
        }

        @Override
        public boolean isAtBottom() {
            Adapter adapter = listView.getAdapter();
            if (adapter == null || adapter.isEmpty()) {
                return false;
            } else {
                int childCount = listView.getChildCount();
                int lastVisablePosition = listView.getLastVisiblePosition();
                // With 20 items the last visible position must be at least 19, and the last
                // child's bottom must not pass the list's bottom.
                if (lastVisablePosition >= adapter.getCount() - 1) {
                    View view = listView.getChildAt(childCount - 1);
                    return view != null && view.getBottom() <= listView.getBottom();
                }
            }
            return false;
        }
    }

    public static class RecyclerViewChecker extends ScrollChecker {

        public RecyclerView recyclerView;

        public RecyclerViewChecker(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public boolean isAtTop() {
            // A negative direction means upward, so being unable to scroll up means the view is at
            // the top.
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public boolean isAtBottom() {
            return !recyclerView.canScrollVertically(1);
        }
    }
}
