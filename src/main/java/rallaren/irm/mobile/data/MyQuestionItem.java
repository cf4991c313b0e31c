/*
 * One question entry with its type, its time and a QuestionItem that starts non-null.
 */
package rallaren.irm.mobile.data;

public class MyQuestionItem {
	public static final String TYPE_QUESTION = "question";
	
	public String type;
	public String time;
	public QuestionItem object = new QuestionItem();
}
