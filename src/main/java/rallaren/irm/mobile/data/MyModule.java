/*
 * Holds a list of mixed activity entries with three site addresses, on top of BaseBean.
 */
package rallaren.irm.mobile.data;

import java.util.ArrayList;

public class MyModule extends BaseBean {
	public ArrayList<MyModuleItem> items = new ArrayList<MyModuleItem>();
	public String szseAddress;
	public String webAddress;
	public String pictureWebAddress;
}
