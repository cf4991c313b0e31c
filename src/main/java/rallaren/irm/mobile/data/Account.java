package rallaren.irm.mobile.data;

/**
 * The reply of login (oauth/token), registration and the SMS code check. The client fills in
 * account and password after a login succeeds.
 */
public class Account extends BaseBean {
	public String access_token;
	public String account;
	public String password;
	public String nickName;
	public String verify_psw;
}
