/*
 * Re-exports keyboard layout ids from the app's generated R class: the key pop-up, the digit,
 * letter and sign keyboards, and the two pages of signs.
 */
package app.keyboard;

import rallaren.irm.mobile.R;

/** R.layout ids that the classes of this package look up. */
public final class ResLayout {
    public static final int pop_key = R.layout.pop_key;
    public static final int keyboard_digit = R.layout.keyboard_digit;
    public static final int keyboard_letter = R.layout.keyboard_letter;
    public static final int keyboard_sign = R.layout.keyboard_sign;
    public static final int keyboard_sign_page1 = R.layout.keyboard_sign_page1;
    public static final int keyboard_sign_page2 = R.layout.keyboard_sign_page2;
}
