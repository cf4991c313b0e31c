package rallaren.irm.mobile.data;

/**
 * One entry of the stock list: the letters typed to find it (key), its code and its name.
 */
public class Stock {
	public String key;
	public String code;
	public String name;

	public Stock(String key, String code, String name) {
		this.key = key;
		this.code = code;
		this.name = name;
	}
}
