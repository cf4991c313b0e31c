/*
 * Edit box that keeps the system soft keyboard closed and shows a SafetyKeyboardPopup instead,
 * then corrects numeric input as it is typed. The click, focus and back-key handlers all use the
 * popup without a null check, so a caller must assign safetyKeyboard first. inputMode chooses the
 * behaviour: -1 leaves typing to the system as plain text, while 0 or 1 open the popup with its
 * dot key off or on. onTextChanged applies the rules set through setStartZero, setStartPoint,
 * setDecimal, setIntergerLength and setDecimalLength, and upper-cases typed letters when
 * letterUpperCase is on.
 */
package cn.elvomex.safetykeyboardlibery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ViewFlipper;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import androidx.appcompat.widget.AppCompatEditText;
import app.keyboard.SafetyKeyboardPopup;

/**
 * 带安全键盘版的输入框
 */
@NBSInstrumented
public class PAKeyBoardEditText extends AppCompatEditText implements View.OnFocusChangeListener , View.OnClickListener , TextWatcher {
	/**安全键盘*/
	public SafetyKeyboardPopup safetyKeyboard;
	/**上下文*/
	public Context context;
	/**InputMethodManager*/
	public InputMethodManager inputMethodManager;
	/**是否键盘滚出来时滚回去*/
	public boolean isscroll = false;

	/** 安卓版本号*/
	public int sdkVersion;

	/** 输入模式*/
	public int inputMode = -1;

	/** 整数长度*/
	public int integerLength;

	/**布局初始化器*/
	public LayoutInflater layout;

	public boolean isZero = true;
	public boolean isStartPoint = false;

	/**
	 * Told when the field is clicked, and also when it gains focus in popup modes.
	 */
	public OnEditOnClickListener onEditOnClickListener;
	public OnHideKeyBoardListener onHideKeyBoardListener;

	public OnBtnShowStateListener onBtnShowStateListener;

	public boolean isDecimal = false;

	/**
	 * Only recorded here; setPassword applies the actual masking.
	 */
	public boolean isPassword = false;

	/**
	 * Maximum digits after the dot, used both by the length filter and by the digit count in
	 * onTextChanged.
	 */
	public int decimalLength = 2;

	public OnEditFocusListener onEditFocusListener;

	/**是否已将0自动补为0.*/
	public boolean isZeroAdded = false;

	/** 英文字符大小写*/
	public boolean letterUpperCase = false;

	/**
	 * Only stored and returned within this class.
	 */
	public OnBtnSureClickListener onBtnSureClickListener;

	public ViewFlipper flipper;
	public ViewFlipper flipper1;

	/**
	 * Keeps the system keyboard from opening from the start, and registers the view as its own
	 * focus and click listener, which is how the popup gets shown.
	 */
	public PAKeyBoardEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		sdkVersion = Build.VERSION.SDK_INT;
		updateInputMode();
		Selection.selectAll(getText());
		inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		if(null != windowManager) {
			Display display = windowManager.getDefaultDisplay();
			int height = display.getHeight();
		}
		this.layout = LayoutInflater.from(this.context);

		this.setOnFocusChangeListener(this);
		this.setOnClickListener(this);
	}

	/**设置输入编辑框*/
	@SuppressLint("NewApi")
	public final void updateInputMode() {
		// Below API 16 setShowSoftInputOnFocus is unavailable, so the input type is cleared
		// instead to keep the system keyboard closed.
		if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN){
			// 版本小于 16 时使用这种方法
			setInputType(InputType.TYPE_NULL);
		}else {
			setShowSoftInputOnFocus(false);
		}
	}

	@Override
	public void onClick(View arg0) {
        NBSActionInstrumentation.onClickEventEnter(arg0, this);
		updateInputMode();
		this.inputMethodManager.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		if(onEditOnClickListener != null) {
			onEditOnClickListener.onEditOnClick();
		}
		int keyboardMode = SafetyKeyboardPopup.MODE_NONE;
		// Mode -1 means no popup, and the field is switched back to plain text input. Otherwise
		// the popup opens at the bottom of the root view only if it is not already showing, with
		// the dot key disabled for mode 0 and enabled for mode 1.
		if(inputMode != -1){
		    ViewGroup parentView = (ViewGroup) getRootView();
			if (!safetyKeyboard.isShowing()) {
				this.inputMethodManager.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				safetyKeyboard.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				if(inputMode == 0){
					safetyKeyboard.dotButton.setEnabled(false);
				}else if(inputMode == 1) {
					safetyKeyboard.dotButton.setEnabled(true);
				}
			}
        }else {
        	this.setInputType(InputType.TYPE_CLASS_TEXT);
		}
        NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		updateInputMode();

		// 隐藏系统软键盘
		this.inputMethodManager.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The focus listener is notified only in popup modes. Gaining focus while the window has
        // focus opens the popup. Losing focus closes it and, when isscroll is set, scrolls back to
        // the top.
        if(inputMode != -1){
			if(this.onEditFocusListener != null) {
				this.onEditFocusListener.onFocusChange2(hasFocus);
			}

			ViewGroup parentview = (ViewGroup) getRootView();
			if (hasFocus && hasWindowFocus()) {
				if(onEditOnClickListener != null){
					onEditOnClickListener.onEditOnClick();
				}
				safetyKeyboard.showAtLocation(parentview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				if(inputMode == 0){
					safetyKeyboard.dotButton.setEnabled(false);
				}else if(inputMode == 1) {
					safetyKeyboard.dotButton.setEnabled(true);
				}

			} else {
				if (safetyKeyboard.isShowing()) {
					safetyKeyboard.dismiss();

				}
				if(isscroll) {
					ResetScrollView(parentview);
				}
			}
        }
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed only while the popup is showing, and it closes the popup. Otherwise the
		// event goes on to normal handling.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			ViewGroup parentview = (ViewGroup) getRootView();
			if (safetyKeyboard.isShowing()) {
				safetyKeyboard.dismiss();
				if(isscroll) {
					ResetScrollView(parentview);
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public final void ResetScrollView(ViewGroup parentview) {
		// Assumes the root view's first child is the scrolling container, and scrolls it to the
		// origin.
		View scrollView = parentview.getChildAt(0);
		scrollView.scrollTo(0, 0);
		parentview.postInvalidate();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

        String text = s.toString();
        
		// Every change reports the button as shown. It is reported hidden again only when the text
		// becomes empty, in the else branch below.
		if(onBtnShowStateListener!=null) {
			onBtnShowStateListener.onShowStateChanged(true);
		}
		
		// These rules apply only to non-empty, focused text in modes 0 and 1. Each correction
		// calls setText, which runs this method again on the new text, so a one-character trim is
		// checked again on the rerun.
		if (this.getText().toString().length() > 0 && isFocused() && ( inputMode == 0 ||  inputMode == 1)) {
			String input = s.toString();
			// matches() needs the whole string to fit: digits only, or digits around a single dot.
			// Anything else, such as "12a" or "1.2.", drops its last character and becomes "12" or
			// "1.2".
			if (input.matches("^[0-9]*|[0-9]*\\.[0-9]*$")) {

				// With isZero off, a lone "0" is cleared and a typed dot is removed by dropping
				// the last character, so only whole numbers remain.
				if(!isZero) {
					if (("0").equals(input)) {
						this.setText("");
						s = "";
						return;
					}

	                if(input.contains(".")){
	                	this.setText(input.subSequence(0, input.length()-1));
	                    this.setSelection(this.getText().toString().length());
                    }
					
				}else {
					// With isZero on, a dot is still dropped unless decimal mode is on.
					if(!isDecimal) {
						if(input.contains(".")) {
					        this.setText(input.subSequence(0, input.length() - 1));
					        this.setSelection(this.getText().toString().length());
				      }
					}
				}
				
				// Unless isStartPoint is set, a lone "." is cleared. s is emptied as well, so the
				// upper-case step below sees no text.
				if(!isStartPoint) {
					if((".").equals(input)) {
						this.setText("");
						s = "";
					}
				}
				// 以下仅在小数模式下处理
				if(isDecimal){
					// Limits apply only once setIntergerLength gives a positive value, since
					// integerLength starts at 0. With an integer length of 5 and a decimal length
					// of 2, text with a dot is capped at 8 characters and text without one at 6. A
					// sixth digit is trimmed ("123456" becomes "12345"), while that sixth slot
					// still lets the dot in as "12345.".
					if(getIntergerLength() > 0 && getDecimalLength() > 0) {
						if(input.contains(".")) {
							this.setFilters(new InputFilter[] { new InputFilter.LengthFilter( getIntergerLength() + getDecimalLength() + 1 )});
						}else if(!input.contains(".")) {
							this.setFilters(new InputFilter[] { new InputFilter.LengthFilter( getIntergerLength() + 1) });
							if(input.length() == getIntergerLength() + 1 && !(".").equals(String.valueOf(input.charAt(getIntergerLength() - 1)))) {
								this.setText(input.subSequence(0,input.length() -1));
								this.setSelection(this.getText().toString().length());
								return;
							}
						}
					}
					if((".").equals(input)) {
		        		this.setText("");
		        		s = "";
		        	}else if(input.contains(".")) {
		        		char[] chars = input.toCharArray();
		        		int dotCount = 0;
		        		int index = 0;
		        		for(int j = 0; j < chars.length; j++) {
		        			if((".").equals(String.valueOf(chars[j]))) {
		        				dotCount += 1;
		        				index = j;
		        				index = index + 1;
		        			}
		        		}
		        		// index ends one past the last dot, so chars.length - index counts the
		        		// decimal digits. For "12.345" that is 6 - 3 = 3, which is more than 2, so
		        		// the text becomes "12.34".
		        		if( ( (dotCount > 1) || ( dotCount == 1 && chars.length - index > decimalLength ))) {
		        			this.setText(input.subSequence(0, input.length() - 1));
		     			    this.setSelection(this.getText().toString().length());
		                 }

		        	}else {
		        		// A lone "0" becomes "0." only once. isZeroAdded stays set, so backspacing
		        		// "0." to "0" is not padded again; the flag clears only when the field
		        		// empties.
		        		if(("0").equals(String.valueOf(input.charAt(0))) && !isZeroAdded && ("0").equals(input)) {
		        			this.setText(input + ".");
		        			this.setSelection(this.getText().toString().length());
		        			isZeroAdded = true;
		        		}
		        	}
					// A leading zero followed by a digit collapses to "0", so "05" becomes "0".
					if(input.length() == 2 && ("0").equals(String.valueOf(input.charAt(0))) && !(".").equals(String.valueOf(input.charAt(1)))) {
						this.setText("0");
						this.setSelection(this.getText().toString().length());
					}
				}
			} else {
				this.setText(input.subSequence(0, input.length() - 1));
				this.setSelection(this.getText().toString().length());
			}
        }else {
        	//不是数字键盘时初始化为false
    		if(("").equals(text)||text == null){
    			// Also reached when the field is unfocused or in another mode. When the text is
    			// empty, the zero-padding flag resets and the button is reported hidden.
    			isZeroAdded = false;
    			if(onBtnShowStateListener!=null) {
    				onBtnShowStateListener.onShowStateChanged(false);
    			}
    		}
        }
        //大小写字母
        String edit = s.toString();
  	    // Subtracting '0' on both sides cancels out, so this tests whether the last character is
  	    // 'a' to 'z'. Only that character is upper-cased, and the cursor index is saved before
  	    // setText and restored afterwards.
  	    if( edit != null && edit.length() > 0 && letterUpperCase && edit.charAt(edit.length() - 1) - '0' >= 'a' - '0' && edit.charAt(edit.length() - 1) - '0' <= 'z' - '0' ) {
  	    	this.removeTextChangedListener(this);
  	        int index = this.getSelectionStart();
  	    	String s1 = edit.substring(0, edit.length() - 1);
		    String s2 = edit.substring(edit.length() - 1);
	        this.setText(s1 + s2.toUpperCase() );
	        this.setSelection(index);
	        this.addTextChangedListener(this);
  	    }
	}

	/**设置输入类型 decimal 小数*/
	public void setDecimal(boolean isDecimal) {
		this.isDecimal = isDecimal;
	}

	/**设置密码输入框*/
	public void setPassword(boolean isPassword) {
		this.isPassword = isPassword;
		// Turning password mode off uses the transformation that shows characters unmasked.
		this.setTransformationMethod(isPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
	}
/**设置小数保留几位*/
	public void setDecimalLength(int decimalLength) {
		this.decimalLength = decimalLength;
   }
	public void setIntergerLength(int integerLength) {
		this.integerLength = integerLength;
   }
	/**隐藏键盘*/
	public void hideKeyboard() {
        // Does nothing unless the popup is showing. Only then is the hide listener told, and the
        // scroll reset when isscroll is set.
        ViewGroup parentview = (ViewGroup) getRootView();
		if (this.safetyKeyboard.isShowing()) {
			this.safetyKeyboard.dismiss();
			if(onHideKeyBoardListener!=null) {
				onHideKeyBoardListener.onHide(true);
			}
			if(isscroll){
				ResetScrollView(parentview);
			}
			
		}
	}
    /**按钮显示监听*/
	public void setOnBtnShowStateListener(OnBtnShowStateListener listener) {
		this.onBtnShowStateListener = listener;
	}
    /*键盘隐藏监听*/
	public void setOnHideKeyBoardListener(OnHideKeyBoardListener listener) {
		this.onHideKeyBoardListener = listener;
	}
	/**第一个是否为0*/
    public void setStartZero(boolean isZero ) {
    	this.isZero = isZero;
    }
    /**第一个是否为小数点*/
    public void setStartPoint(boolean isStartPoint ) {
    	this.isStartPoint = isStartPoint;
    }
    /**设置标签是否随机*/
    public void setNumRandom(boolean isRandom ) {
    	// Delegates to the popup's digit label setup, so safetyKeyboard must already be assigned.
    	this.safetyKeyboard.initDigitLabels(isRandom);
    }

	/**设置字母是否随机*/
	public void setLetterRandom(boolean isWithRandom) {
		this.safetyKeyboard.initLetterLabels(isWithRandom);
	}
	
	public int getIntergerLength()
	{
		return integerLength;
	}

	public int getDecimalLength()
	{
		return decimalLength;
	}

	public int getInputMethod()
	{
		return inputMode;
	}

	/**edittext点击事件*/
	public void setOnEditOnClickListener(
			OnEditOnClickListener onEditOnClickListener) {
		this.onEditOnClickListener = onEditOnClickListener;
	}

	public OnBtnShowStateListener getOnBtnShowStateListener() {
		return onBtnShowStateListener;
	}

	public OnBtnSureClickListener getOnBtnSureClickListener() {
		return onBtnSureClickListener;
	}

	public void setOnBtnSureClickListener(
			OnBtnSureClickListener onBtnSureClickListener) {
		this.onBtnSureClickListener = onBtnSureClickListener;
	}

	public void setOnClick(boolean enable) {
	}

	public OnEditFocusListener getOnEditFocusListener() {
		return onEditFocusListener;
	}

	public void setOnEditFocusListener(OnEditFocusListener onEditFocusListener) {
		this.onEditFocusListener = onEditFocusListener;
	}

	public interface OnEditOnClickListener {
		/**edit点击时触发*/
        public void onEditOnClick();
	}
	
	/**隐藏键盘监听*/
	public interface OnHideKeyBoardListener {
		public void onHide(boolean isHide);
	}

	/**按钮显示监听*/
	public interface OnBtnShowStateListener{
		public void onShowStateChanged(boolean isShow);
    }
	
	public interface OnBtnSureClickListener {
        public void onSureClick();
    }


	/**edittext焦点监听*/
	public interface OnEditFocusListener {
		public void onFocusChange2(boolean hasFocus);
	}


}
