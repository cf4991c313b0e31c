/*
 * Callback receiving each request's success flag, body or error, and type.
 */
package rallaren.irm.mobile.controller;

public interface IVolleyResponse {
	public abstract void parseNetworkResponse(boolean isSucess, 
			Object response, MyResponseError error, int method);
}
