/*
 * Holds a page of the user's questions with paging info and two site addresses, over BaseBean.
 */
package rallaren.irm.mobile.data;

import java.util.ArrayList;

public class MyQuestion extends BaseBean {
	public Page page;
	public ArrayList<MyQuestionItem> items = new ArrayList<MyQuestionItem>();
	public String webAddress;
	public String szseAddress;
}
