/*
 * Immutable pairing of an HTTP status code with a readable error message.
 */
package rallaren.irm.mobile.controller;

public class MyResponseError {
  public final int statusCode;
  public final String errorMsg;

  public MyResponseError(int statusCode, String errorMsg) {
    this.statusCode = statusCode;
    this.errorMsg = errorMsg;
  }
}
