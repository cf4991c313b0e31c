/*
 * Wraps a password field that uses a custom in-app keyboard popup, with clear and show/hide
 * buttons that are visible only while the field is focused and not empty. onFinishInflate looks up
 * the three children and wires the button clicks, the focus listener and the text listener. It
 * then builds the keyboard: a flipper holding letter, digit and sign pages, where the sign page
 * flips between two sub-pages of its own. The flipper is placed in a SafetyKeyboardPopup, and
 * helper objects are attached for the popup's callbacks. The field starts in password mode with
 * setNumRandom enabled, and the show button's activated state tracks whether the field is masked.
 */
package com.elvomex.irm.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.elvomex.safetykeyboardlibery.PAKeyBoardEditText;

import rallaren.irm.mobile.R;

import e.w.Helpers;

import app.keyboard.EditTextBinder;
import app.keyboard.EditTextHolder;
import app.keyboard.IdRes;
import app.keyboard.KeyEventForwarder;
import app.keyboard.KeyboardPageSwitcher;
import app.keyboard.KeyboardSlideAnimator;
import app.keyboard.ResLayout;
import app.keyboard.SafetyKeyboardPopup;

import java.util.Objects;

public class PassWordEditLayout extends LinearLayout {

  public View clearButton;
  public View showButton;
  public PAKeyBoardEditText passwordEdit;

  public PassWordEditLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();
    clearButton = findViewById(R.id.clear);
    // Setting null text fires afterTextChanged, which hides both buttons while the field is
    // focused.
    clearButton.setOnClickListener((v) -> passwordEdit.setText(null));
    showButton = findViewById(R.id.show);
    showButton.setOnClickListener(this::togglePassword);
    // The click handlers above read passwordEdit only when they are clicked, and by then it has
    // been set here.
    passwordEdit = findViewById(R.id.et_pwd);
    passwordEdit.setOnEditFocusListener(this::updateFocusState);
    passwordEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Updates only while focused; when focus is lost, updateFocusState hides both buttons.
        if (passwordEdit.hasFocus()) {
          boolean hasText = s.length() > 0;
          Helpers.setVisibility(clearButton, hasText ? View.VISIBLE : View.INVISIBLE);
          Helpers.setVisibility(showButton, hasText ? View.VISIBLE : View.INVISIBLE);
        }
      }
    });
    // Builds the letter, digit and sign keyboard pages and the popup that shows them
    PAKeyBoardEditText editText = passwordEdit;
    editText.inputMode = 2;
    View digitView = editText.layout.inflate(ResLayout.keyboard_digit, null);
    editText.flipper = new ViewFlipper(editText.context);
    // The pages sit at fixed indices: letters at 0, digits at 1 and signs at 2.
    editText.flipper.addView(editText.layout.inflate(ResLayout.keyboard_letter, null), 0);
    // In this keyboard the digit layout hides its relative last row and shows its linear one.
    digitView.findViewById(IdRes.relative_last_line).setVisibility(View.GONE);
    digitView.findViewById(IdRes.linear_last_line).setVisibility(View.VISIBLE);
    editText.flipper.addView(digitView, 1);
    View signView = editText.layout.inflate(ResLayout.keyboard_sign, null);
    editText.flipper1 = (ViewFlipper) signView.findViewById(IdRes.charViewFlipper);
    View signPage1 = editText.layout.inflate(ResLayout.keyboard_sign_page1, null);
    View signPage2 = editText.layout.inflate(ResLayout.keyboard_sign_page2, null);
    // The second sign page is inserted at index 0 and the first at index 1, so signPage2 is the
    // first child of flipper1.
    editText.flipper1.addView(signPage2, 0);
    editText.flipper1.addView(signPage1, 1);
    editText.flipper.addView(signView, 2);
    editText.safetyKeyboard = new SafetyKeyboardPopup(editText.flipper, -1, -2, 2, editText.context, Boolean.FALSE);
    editText.safetyKeyboard.sureCallback = new EditTextBinder(editText);
    editText.safetyKeyboard.deleteListener = new EditTextHolder(editText);
    editText.safetyKeyboard.keyEventTarget = new KeyEventForwarder(editText);
    editText.safetyKeyboard.charSwitchListener = new KeyboardPageSwitcher(editText);
    editText.safetyKeyboard.lineSwitchListener = new KeyboardSlideAnimator(editText);
    editText.safetyKeyboard.setAnimationStyle(android.R.style.Animation_InputMethod);
    passwordEdit.setPassword(true);
    passwordEdit.setNumRandom(true);
    // An activated show button marks the masked state, matching setPassword(true) above.
    showButton.setActivated(true);
  }

  public void setOnKeySureBtnListener1(SafetyKeyboardPopup.ConfirmListener sureBtnClickListener){
    // Requires onFinishInflate to have run, since the popup is created there.
    passwordEdit.safetyKeyboard.confirmListener = sureBtnClickListener;
  }

  public Editable getText() {
    return passwordEdit.getText();
  }

  public void setText(String text) {
    passwordEdit.setText(text);
  }

  public void setTextHint(int resId) {
    passwordEdit.setHint(resId);
  }

  public void updateFocusState(boolean isFocus) {
    if (isFocus) {
      // requireNonNull throws NullPointerException if the field returns no Editable.
      boolean hasText = Objects.requireNonNull(passwordEdit.getText()).length() > 0;
      Helpers.setVisibility(clearButton, hasText ? View.VISIBLE : View.INVISIBLE);
      Helpers.setVisibility(showButton, hasText ? View.VISIBLE : View.INVISIBLE);
    } else {
      Helpers.setVisibility(clearButton, View.INVISIBLE);
      Helpers.setVisibility(showButton, View.INVISIBLE);
    }
    // The layout's own activated state follows the field's focus.
    setActivated(isFocus);
    // Re-syncs the show button with the mask state on every focus change.
    showButton.setActivated(passwordEdit.isPassword);
  }

  public void togglePassword(View v) {
    passwordEdit.setPassword(!passwordEdit.isPassword);
    showButton.setActivated(passwordEdit.isPassword);
    // Puts the cursor after the last character once the mode has changed.
    passwordEdit.setSelection(passwordEdit.getText().length());
  }
}
