/*
 * Two ways to set a view's empty view: a public one and one marked internal.
 */
package rallaren.irm.mobile.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}
