/*
 * Holds a list's data, its current page starting at 1, and its first visible row.
 */
package rallaren.irm.mobile.data;

public class PageListData <T>{
	public int currentPageIndex = 1;
	public T object;
	public int firstVisiablePosition;
	
	public PageListData(T object){
		this.object = object;
	}
}
