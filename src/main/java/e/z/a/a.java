package e.z.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class providing the adapter to populate pages inside of a ViewPager.
 */
public abstract class a {

    /**
     * Final and created once, so observers registered here stay attached for the adapter's whole
     * lifetime.
     */
    public final DataSetObservable a_4 = new DataSetObservable();
    public DataSetObserver b_4;

    /**
     * Return the number of views available.
     */
    public abstract int c();

    /**
     * Called when a change in the shown pages is going to start being made.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    public void i(ViewGroup container) {
    }

    /**
     * Create the page for the given position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
    public abstract Object d(ViewGroup container, int position);

    /**
     * Remove a page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #d(ViewGroup, int)}.
     */
    public abstract void a(ViewGroup container, int position,
            Object object);

    /**
     * Called to inform the adapter of which item is currently considered to be the "primary", that
     * is the one show to the user as the current page.
     *
     * @param container The containing View.
     * @param position  The page position that is now the primary.
     * @param object    The same object that was returned by
     *                  {@link #d(ViewGroup, int)}.
     */
    public void h(ViewGroup container, int position,
            Object object) {
    }

    /**
     * Called when the a change in the shown pages has been completed.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    public void b(ViewGroup container) {
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #d(ViewGroup, int)}.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    public abstract boolean e(View view, Object object);

    /**
     * Restore any instance state associated with this adapter and its pages.
     *
     * @param state The state to restore.
     * @param loader A ClassLoader that should be used to instantiate any restored objects.
     */
    public void f(Parcelable state, ClassLoader loader) {
    }

    /**
     * Save any instance state associated with this adapter and its pages.
     *
     * @return Saved state for this adapter
     */
    public Parcelable g() {
        // The default saves no state. A subclass that keeps page state must override both g() and
        // f().
        return null;
    }
}
