package rallaren.irm.mobile.ui;

/**
 * The login that follows a password reset: the user signs in with the password just sent.
 */
public class FindPswLoginActivity extends LoginActivity {
}
