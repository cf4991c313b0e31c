/*
 * One activity entry; type holds one of the three TYPE_ values and object holds the entry's data.
 */
package rallaren.irm.mobile.data;

public class MyModuleItem {
	public final static String TYPE_QUESTION = "question";
	public final static String TYPE_IRM = "irms";
	public final static String TYPE_VOICE = "publish";
	public String type;
	public MyModuleItemObject object;
	public String time;
}
