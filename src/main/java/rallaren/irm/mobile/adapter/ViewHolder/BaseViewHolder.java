/*
 * Base for row view holders, carrying a public int type field.
 */
package rallaren.irm.mobile.adapter.ViewHolder;

public class BaseViewHolder {
	
	public int type ;
}
