/*
 * Shared stateless long-click listener forwarding to ActionWebFragment.consumeLongClick, which
 * marks every long click consumed.
 */
package popup.ui;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {

    public static final LongClickConsumer INSTANCE = new LongClickConsumer();

    private LongClickConsumer() {
    }

    @Override
    public final boolean onLongClick(View v) {
        return ActionWebFragment.consumeLongClick(v);
    }
}
