/*
 * Builds a popup keyboard from an inflated content view and turns each key press into an Android
 * KeyEvent passed to keyEventTarget. The number page is always present; the letter and symbol
 * pages are added only when keyboardType is not MODE_NONE. The constructor finds every key by id,
 * fills the digit and letter lists, optionally reorders their labels and registers this object as
 * click and touch listener. onClick then dispatches by view id, while letter keys send their event
 * from onTouch through showKeyPopup on ACTION_UP, and the same method moves the enlarged preview
 * in keyPopup. Shift is a three-tap cycle kept in clickCount and shiftState; a press handled by
 * handleRepeatTouch starts a worker thread that posts message 300 to repeatHandler, which emits
 * KEYCODE_DEL until repeating turns false or a newer press replaces activeRepeatTask.
 */
package app.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elvomex.safetykeyboardlibery.PAKeyBoardEditText;
import cn.elvomex.widget.keyboard.LetterKeyBoardFirstLineContainer;
import cn.elvomex.widget.keyboard.LetterKeyBoardNormalLineContainer;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Popup hosting the secure keyboard's number, letter and symbol layouts. Every key press is turned
 * into a KeyEvent and handed to keyEventTarget. The listener fields are typed as empty interfaces
 * but are always cast to concrete handler classes before use. Any non-null value must therefore be
 * a KeyEventForwarder, EditTextBinder, EditTextHolder, KeyboardPageSwitcher or KeyboardSlideAnimator as used
 * below, or the cast throws ClassCastException.
 */
@NBSInstrumented
public class SafetyKeyboardPopup extends NavBarPopupWindow implements View.OnClickListener, View.OnTouchListener {

    /**
     * Mode values. With MODE_NONE the constructor skips the letter and symbol pages and the second
     * zero key, leaving all their fields null. The values 1, 2 and 3 are the same numbers passed
     * to showPage in onClick: the 123 key passes 1, the ABC and Return keys pass 2, and the symbol
     * switch passes 3.
     */
    public static int MODE_NONE = -1;
    /**
     * 数字键盘
     */
    public static int MODE_NUMBER = 1;
    /**
     * 字母键盘
     */
    public static int MODE_LETTER = 2;
    /**
     * 符号键盘
     */
    public static int MODE_ALT = 3;
    /**
     * 上面
     */
    public static int LINE_UP = 1;
    /**
     * 下面
     */
    public static int LINE_DOWN = 2;


    /**
     * Parent view recorded by the showAtLocation override. showKeyPopup places the first preview
     * relative to it, so it stays null until this popup has been shown through that override.
     */
    public View anchorView;
    /**
     * Width of the view that received the latest ACTION_DOWN in handleRepeatTouch. ACTION_MOVE
     * compares the finger position against it to decide when the repeat stops.
     */
    public int anchorWidth;
    /**
     * Height partner of anchorWidth, set on the same ACTION_DOWN and read only by the ACTION_MOVE
     * bounds check.
     */
    public int anchorHeight;
    /**
     * Digit keys on the number page. The field name fixes only the view id; initDigitLabels may
     * give any key any digit, and onClick sends the digit the key currently shows.
     */
    public Button digit1Button;
    public Button digit2Button;
    public Button digit3Button;
    public Button digit4Button;
    public Button digit5Button;
    public Button digit6Button;
    public Button digit7Button;
    public Button digit8Button;
    public Button digit9Button;
    public Button digit0Button;
    /**
     * Decimal point on the number page; onClick sends KEYCODE_PERIOD for it, the same code the
     * letter page's point key sends.
     */
    public Button dotButton;
    /**
     * Number-page exit key; it hides the keyboard through the edit text of deleteListener cast to
     * EditTextHolder, and does nothing when deleteListener is null.
     */
    public ImageView exitImage;
    /**
     * Number-page delete key. Its repeat comes from the PanelTouchListener attached in the
     * constructor; onClick has no branch for its id, so the click listener adds nothing beyond
     * instrumentation.
     */
    public LinearLayout deleteLayout;
    /**
     * Digit buttons in index order 0 to 9, digit0Button first. initDigitLabels relies on this
     * order when it writes digits[i] to entry i.
     */
    public List<Button> digitButtons;
    /**
     * Maps each label string from "0" to "9" to its KeyEvent code. onClick looks up the button's
     * current text here, so a shuffled key labelled "7" still sends KEYCODE_7; the map must cover
     * every label initDigitLabels can write.
     */
    public HashMap<String, Integer> digitCodes;

    /**
     * Preview popup, created 66 by 66 dp in the constructor, that shows the label of the letter
     * key under the finger. showKeyPopup shows, moves and dismisses it.
     */
    public KeyPreviewPopup keyPopup;


    //===============上下滑动===============
    public LinearLayout upLayout;
    /**
     * Down half of the line-switch pair on the symbol page. Whichever layout matches lineState is
     * disabled, so a click can only select the other line.
     */
    public LinearLayout downLayout;
    /**
     * Up arrow image; its drawable switches between keyboard_up and keyboard_up_unenable together
     * with the enabled state of upLayout.
     */
    public ImageView upImage;
    /**
     * Down arrow image, switched between keyboard_down and keyboard_down_unenable together with
     * downLayout.
     */
    public ImageView downImage;
    /**
     * Shift indicator dot: white normally, yellow after the second shift tap, when letters keep
     * upper case across typed keys. The third tap, and the 123 and symbol-switch keys, set it back
     * to white.
     */
    public ImageView dotImage;
    /**
     * Shift arrow image: keyboard_shift while upper case is shown, keyboard_shift_no otherwise.
     */
    public ImageView shiftImage;
    //======================================

    public Button numberSwitchButton;

    /**
     * Letter-page exit key; hides the keyboard through the EditTextHolder edit text, like the
     * other two exit keys.
     */
    public ImageView letterExitImage;
    /**
     * Switches to page 2 and, if upper case is active, puts the letter labels back to lower case.
     */
    public Button abcButton;
    /**
     * Letter-page delete key; repeat is driven by the ButtonTouchListener set in the constructor,
     * and onClick has no branch for its id.
     */
    public LinearLayout linearDeleteLayout;
    /**
     * Second zero key. It is assigned in initDigitLabels rather than in the constructor body and
     * always shows digits[0], the same label as digit0Button, so both zero keys send the same
     * digit.
     */
    public Button linearZeroButton;
    /**
     * Point key on the letter layout; sends KEYCODE_PERIOD like dotButton.
     */
    public Button linearDotButton;

    /**
     * Confirm key. onClick runs the EditTextBinder's own sure listener, hides that edit text's
     * keyboard, and then calls confirmListener; either step is skipped when its callback is null.
     */
    public Button sureButton;
    /**
     * Space bar; sends a KEYCODE_SPACE key-down.
     */
    public LinearLayout spaceLayout;

    /**
     * Letter keys in QWERTY row order. initLetterLabels may give any of them any letter, and
     * onTouch picks the keycode from the key's lower-case tag, not from the field, so the event
     * always matches the label shown.
     */
    public Button letterQ;
    public Button letterW;
    public Button letterE;
    public Button letterR;
    public Button letterT;
    public Button letterY;
    public Button letterU;
    public Button letterI;
    public Button letterO;
    public Button letterP;
    public Button letterA;
    public Button letterS;
    public Button letterD;
    public Button letterF;
    public Button letterG;
    public Button letterH;
    public Button letterJ;
    public Button letterK;
    public Button letterL;
    public Button letterZ;
    public Button letterX;
    public Button letterC;
    public Button letterV;
    public Button letterB;
    public Button letterN;
    public Button letterM;
    /**
     * The same 26 letter keys in the order Q to P, A to L, Z to M. Position i receives letters[i]
     * in initLetterLabels, and the list is typed as View, so each entry is cast back to Button
     * there.
     */
    public List<View> letterButtons;
    /**
     * Shift key; each tap advances clickCount through the one-shot, locked and off states handled
     * in onClick.
     */
    public RelativeLayout shiftLayout;
    /**
     * Symbol-page switch; shows page 3 and drops any upper-case state, including the shift images
     * and clickCount.
     */
    public LinearLayout letterSwitchLayout;



    /**
     * Symbol-page exit key; hides the keyboard through the EditTextHolder edit text.
     */
    public ImageView charExitImage;
    /**
     * Symbol-page delete key; repeat is driven by the EditTouchListener set in the constructor.
     */
    public LinearLayout charDeleteLayout;
    /**
     * Returns from the symbols to page 2 without touching the shift state.
     */
    public Button returnButton;
    /**
     * Symbol keys. Those sent with their own KEYCODE (brackets, backslash, comma, period,
     * semicolon, at, grave, minus, apostrophe, slash, pound, star, plus, equals) produce a
     * key-down with that code; the rest produce a character-string event carrying the symbol.
     */
    public Button ltButton;
    public Button gtButton;
    public Button leftBracketButton;
    public Button rightBracketButton;
    /**
     * Sends "{" as a character string, while the plain bracket key beside it sends
     * KEYCODE_LEFT_BRACKET.
     */
    public Button leftBracketShiftButton;
    public Button rightBracketShiftButton;
    public Button backslashButton;
    /**
     * Sends "|" as a character string; the plain backslash key sends KEYCODE_BACKSLASH.
     */
    public Button backslashShiftButton;
    public Button commaButton;
    public Button periodButton;
    public Button slashShiftButton;
    public Button exclamationButton;
    public Button semicolonShiftButton;
    public Button semicolonButton;
    public Button atButton;
    /**
     * Sends "~" as a character string; graveButton sends KEYCODE_GRAVE.
     */
    public Button graveShiftButton;
    public Button bottomLineButton;
    public Button middleLineButton;
    public Button quotButton;
    public Button aposButton;
    public Button slashButton;
    public Button poundButton;
    public Button starButton;
    public Button plusButton;
    public Button sLeftBracketButton;
    public Button sRightBracketButton;
    public Button dollarButton;
    public Button equalsButton;
    public Button withButton;
    public Button remainderButton;
    public Button topSharpButton;
    public Button graveButton;


    /** 确定按钮回调 */
    public ConfirmListener confirmListener;
    /**
     * Set by the constructor before initDigitLabels runs; initDigitLabels reads it to decide
     * whether to look up the second zero key.
     */
    public int keyboardType = MODE_NONE;
    /**
     * shift 键连续点击次数
     */
    public int clickCount;
    /**
     * 字符切换监听
     */
    public CharSwitchListener charSwitchListener;
    /**
     * 大小写状态
     */
    public int shiftState = 0;
    /**
     * 退出键监听
     */
    public DeleteListener deleteListener;
    /**
     * 确定
     */
    public SureCallback sureCallback;

    /**
     * 按键回调
     */
    public KeyEventTarget keyEventTarget;

    /** 连续按删除按钮 */
    public boolean repeating = false;

    /** 当前有效的删除重复任务 */
    private volatile RepeatTask activeRepeatTask;

    /**
     * Passed to both initDigitLabels and initLetterLabels, so it reorders the letter labels as
     * well as the digits.
     */
    public boolean shuffleDigits;
    /**
     * Used to inflate the preview layout and to convert the dp sizes and offsets through
     * DisplayUtils.dpToPx.
     */
    public Context context;
    /**
     * 行切换
     */
    public LineSwitchListener lineSwitchListener;
    /**
     * 哪一行
     */
    public int lineState = LINE_UP;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds this popup. RepeatTask threads only post messages; onKeyEvent then runs on that
     * looper's thread, not on the worker.
     */
    public Handler repeatHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Only message 300 is handled. Each one sends a single KEYCODE_DEL key-down, and it is
            // dropped if keyEventTarget has become null by the time it arrives.
            if(msg.what == 300){
                if(keyEventTarget != null){
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
                }
            }
        }
    };

    /**
     * 长按删除键时重复发送删除事件
     */
    public class RepeatTask implements Runnable {

        /**
         * True until the first sleep; it makes the first pause 1500 ms and every later pause 150
         * ms, so the repeat starts slowly and then speeds up.
         */
        public boolean isFirst = true;

        @Override
        public void run() {
            // The loop runs until a touch handler clears repeating or a newer press replaces this
            // task.
            while (repeating && activeRepeatTask == this) {
                // The first delete is posted before any sleep, so a press released within 1500 ms
                // deletes exactly once. Held for 1.7 s, the task posts at about 0, 1500 and 1650
                // ms; the release is noticed at the next check around 1800 ms, giving three
                // deletes.
                repeatHandler.sendEmptyMessage(300);
                try {
                    if(isFirst){
                        Thread.sleep(1500);
                        isFirst = false;
                    }else{
                        // After the first pause every step waits 150 ms, roughly six or seven
                        // deletes per second while the key stays held.
                        Thread.sleep(150);
                    }
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * 删除键按下、移动或抬起
     */
    public static void handleRepeatTouch(final SafetyKeyboardPopup popup, View v, final MotionEvent event) {
        // The flag and task written here are read by the worker thread, which stops at its next
        // loop check once either one changes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("kbdev", "ACTION_DOWN");
                // Set before the thread starts, so the new task's first loop check passes.
                popup.repeating = true;
                // Each ACTION_DOWN starts a fresh worker thread. The thread ends when repeating
                // becomes false or a newer press replaces its task.
                RepeatTask task = popup.new RepeatTask();
                // Publishing the new task makes any older thread still sleeping find
                // activeRepeatTask no longer equal to itself and end, even though repeating is
                // true again. After a release and re-press within 1500 ms only the new thread
                // keeps deleting.
                popup.activeRepeatTask = task;
                new Thread(task).start();
                // Stored for the ACTION_MOVE bounds check; the width and height are those of the
                // view that got this press.
                popup.anchorWidth = v.getWidth();
                popup.anchorHeight = v.getHeight();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.i("kbdev", "ACTION_UP");
                // Clearing the flag does not wake the worker; it leaves at its next loop check,
                // after the current 1500 or 150 ms sleep, without posting another delete.
                popup.repeating = false;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("kbdev", "ACTION_MOVE");
                // Coordinates are relative to the pressed view, so leaving it on any side stops
                // the repeat. With a 120 px wide key, x = 125 or x = -1 stops it; moving back
                // inside does not restart it until a new ACTION_DOWN.
                if (event.getX() < 0 || event.getY() < 0 || event.getX() > popup.anchorWidth || event.getY() > popup.anchorHeight) {
                    popup.repeating = false;
                }
                break;
        }
    }

    /**
     * contentView must be a ViewGroup holding every id looked up below. shuffleDigits is a Boolean
     * that gets unboxed, so a null value throws NullPointerException.
     */
    public SafetyKeyboardPopup(View contentView, int width, int height, int keyboardType, Context context, Boolean shuffleDigits) {
        super(contentView, width, height);
        this.keyboardType = keyboardType;
        this.context = context;
        this.shuffleDigits = shuffleDigits;
        ViewGroup viewGroup = (ViewGroup) this.getContentView();
        // Preview content is inflated with no parent and wrapped in a KeyPreviewPopup sized 66 by
        // 66 dp.
        View popupView = LayoutInflater.from(this.context).inflate(ResLayout.pop_key, null);
        int popupWidth = DisplayUtils.dpToPx(this.context, 66);
        int popupHeight = DisplayUtils.dpToPx(this.context, 66);
        keyPopup = new KeyPreviewPopup(popupView, popupWidth, popupHeight);
        letterButtons = new ArrayList<>();
        digitButtons = new ArrayList<>();
        digitCodes = new HashMap<String, Integer>();

        // The number page is wired for every keyboardType, including MODE_NONE.
        digit1Button = (Button) viewGroup.findViewById(IdRes.btn1);
        digit2Button = (Button) viewGroup.findViewById(IdRes.btn2);
        digit3Button = (Button) viewGroup.findViewById(IdRes.btn3);
        digit4Button = (Button) viewGroup.findViewById(IdRes.btn4);
        digit5Button = (Button) viewGroup.findViewById(IdRes.btn5);
        digit6Button = (Button) viewGroup.findViewById(IdRes.btn6);
        digit7Button = (Button) viewGroup.findViewById(IdRes.btn7);
        digit8Button = (Button) viewGroup.findViewById(IdRes.btn8);
        digit9Button = (Button) viewGroup.findViewById(IdRes.btn9);
        digit0Button = (Button) viewGroup.findViewById(IdRes.btn0);
        dotButton = (Button) viewGroup.findViewById(IdRes.btnpoint);
        deleteLayout = (LinearLayout) viewGroup.findViewById(IdRes.lineardel);
        exitImage = (ImageView) viewGroup.findViewById(IdRes.exit_key);
        // Added in digit order so index i is the button whose field name ends in i.
        digitButtons.add(digit0Button);
        digitButtons.add(digit1Button);
        digitButtons.add(digit2Button);
        digitButtons.add(digit3Button);
        digitButtons.add(digit4Button);
        digitButtons.add(digit5Button);
        digitButtons.add(digit6Button);
        digitButtons.add(digit7Button);
        digitButtons.add(digit8Button);
        digitButtons.add(digit9Button);
        digit0Button.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);

        // Keys are label strings, not ids; the digit branches of onClick look up the button's
        // current text here.
        digitCodes.put("0", KeyEvent.KEYCODE_0);
        digitCodes.put("1", KeyEvent.KEYCODE_1);
        digitCodes.put("2", KeyEvent.KEYCODE_2);
        digitCodes.put("3", KeyEvent.KEYCODE_3);
        digitCodes.put("4", KeyEvent.KEYCODE_4);
        digitCodes.put("5", KeyEvent.KEYCODE_5);
        digitCodes.put("6", KeyEvent.KEYCODE_6);
        digitCodes.put("7", KeyEvent.KEYCODE_7);
        digitCodes.put("8", KeyEvent.KEYCODE_8);
        digitCodes.put("9", KeyEvent.KEYCODE_9);

        // Must run after digitButtons is filled, since it reads indexes 0 to 9, and after
        // keyboardType is set. When keyboardType is not MODE_NONE it also assigns
        // linearZeroButton, which the letter-page setup below uses straight away.
        initDigitLabels(shuffleDigits);

        dotButton.setOnClickListener(this);
        // The delete key gets a separate touch listener for repeat and this object as click
        // listener; onClick has no branch for its id.
        deleteLayout.setOnTouchListener(new PanelTouchListener(this));
        deleteLayout.setOnClickListener(this);
        exitImage.setOnClickListener(this);

        // Letter and symbol pages are looked up only when keyboardType is not MODE_NONE; with
        // MODE_NONE their fields stay null and no branch of onClick for them can fire.
        if(keyboardType != MODE_NONE){
            LetterKeyBoardFirstLineContainer linearLayout1 = (LetterKeyBoardFirstLineContainer) viewGroup
                    .findViewById(IdRes.ll_line0);
            LetterKeyBoardNormalLineContainer linearLayout2 = (LetterKeyBoardNormalLineContainer) viewGroup
                    .findViewById(IdRes.ll_line1);
            LetterKeyBoardNormalLineContainer linearLayout3 = (LetterKeyBoardNormalLineContainer) viewGroup
                    .findViewById(IdRes.ll_line2);
            // Registers the second and third letter rows with the first-row container's
            // normalLineContainers list.
            linearLayout1.normalLineContainers.add(linearLayout2);
            linearLayout1.normalLineContainers.add(linearLayout3);
            linearDotButton = (Button) viewGroup.findViewById(IdRes.linear_btnpoint);
            linearDeleteLayout = (LinearLayout) viewGroup.findViewById(IdRes.linear_lineardel);
            abcButton = (Button) viewGroup.findViewById(IdRes.btnABC);

            // linearZeroButton 已在 initDigitLabels 中赋值
            linearZeroButton.setOnClickListener(this);
            linearDotButton.setOnClickListener(this);
            // Letter-page delete gets its own ButtonTouchListener for repeat; its click listener
            // has no matching branch in onClick.
            linearDeleteLayout.setOnTouchListener(new ButtonTouchListener(this));
            linearDeleteLayout.setOnClickListener(this);
            abcButton.setOnClickListener(this);

            letterExitImage = (ImageView) viewGroup.findViewById(IdRes.letter_exit_key);
            letterExitImage.setOnClickListener(this);
            letterQ = (Button) viewGroup.findViewById(IdRes.btnq);
            letterW = (Button) viewGroup.findViewById(IdRes.btnw);
            letterE = (Button) viewGroup.findViewById(IdRes.btne);
            letterR = (Button) viewGroup.findViewById(IdRes.btnr);
            letterT = (Button) viewGroup.findViewById(IdRes.btnt);
            letterY = (Button) viewGroup.findViewById(IdRes.btny);
            letterU = (Button) viewGroup.findViewById(IdRes.btnu);
            letterI = (Button) viewGroup.findViewById(IdRes.btni);
            letterO = (Button) viewGroup.findViewById(IdRes.btno);
            letterP = (Button) viewGroup.findViewById(IdRes.btnp);
            letterA = (Button) viewGroup.findViewById(IdRes.btna);
            letterS = (Button) viewGroup.findViewById(IdRes.btns);
            letterD = (Button) viewGroup.findViewById(IdRes.btnd);
            letterF = (Button) viewGroup.findViewById(IdRes.btnf);
            letterG = (Button) viewGroup.findViewById(IdRes.btng);
            letterH = (Button) viewGroup.findViewById(IdRes.btnh);
            letterJ = (Button) viewGroup.findViewById(IdRes.btnj);
            letterK = (Button) viewGroup.findViewById(IdRes.btnk);
            letterL = (Button) viewGroup.findViewById(IdRes.btnl);
            letterZ = (Button) viewGroup.findViewById(IdRes.btnz);
            letterX = (Button) viewGroup.findViewById(IdRes.btnx);
            letterC = (Button) viewGroup.findViewById(IdRes.btnc);
            letterV = (Button) viewGroup.findViewById(IdRes.btnv);
            letterB = (Button) viewGroup.findViewById(IdRes.btnb);
            letterN = (Button) viewGroup.findViewById(IdRes.btnn);
            letterM = (Button) viewGroup.findViewById(IdRes.btnm);

            // Shift is a layout, not a button; only its click is handled, through the clickCount
            // cycle in onClick.
            shiftLayout = (RelativeLayout) viewGroup.findViewById(IdRes.linearshift);
            shiftLayout.setOnClickListener(this);
            numberSwitchButton = (Button) viewGroup.findViewById(IdRes.btn123);
            numberSwitchButton.setOnClickListener(this);
            letterSwitchLayout = (LinearLayout) viewGroup.findViewById(IdRes.linearSwiChar);
            letterSwitchLayout.setOnClickListener(this);

            sureButton = (Button) viewGroup.findViewById(IdRes.btnsure);
            spaceLayout = (LinearLayout) viewGroup.findViewById(IdRes.linearspace);
            sureButton.setOnClickListener(this);
            spaceLayout.setOnClickListener(this);

            // This order must match the letters array in initLetterLabels, which writes letters[i]
            // into entry i.
            letterButtons.add(letterQ);
            letterButtons.add(letterW);
            letterButtons.add(letterE);
            letterButtons.add(letterR);
            letterButtons.add(letterT);
            letterButtons.add(letterY);
            letterButtons.add(letterU);
            letterButtons.add(letterI);
            letterButtons.add(letterO);
            letterButtons.add(letterP);
            letterButtons.add(letterA);
            letterButtons.add(letterS);
            letterButtons.add(letterD);
            letterButtons.add(letterF);
            letterButtons.add(letterG);
            letterButtons.add(letterH);
            letterButtons.add(letterJ);
            letterButtons.add(letterK);
            letterButtons.add(letterL);
            letterButtons.add(letterZ);
            letterButtons.add(letterX);
            letterButtons.add(letterC);
            letterButtons.add(letterV);
            letterButtons.add(letterB);
            letterButtons.add(letterN);
            letterButtons.add(letterM);

            // Needs letterButtons filled. It sets the lower and upper tags that onTouch and
            // switchLetterCase read, so it must run before any letter key can be touched.
            initLetterLabels(shuffleDigits);

            // Each letter gets both listeners: onTouch sends the key on ACTION_UP and returns
            // false so the touch reaches the view, while onClick has no branch for letter ids.
            for (View view : letterButtons) {
                view.setOnTouchListener(this);
                view.setOnClickListener(this);
            }

            charExitImage = (ImageView) viewGroup.findViewById(IdRes.char_exit_key);
            charExitImage.setOnClickListener(this);
            upLayout = (LinearLayout) viewGroup.findViewById(IdRes.linearUp);
            upLayout.setOnClickListener(this);
            downLayout = (LinearLayout) viewGroup.findViewById(IdRes.linearDown);
            downLayout.setOnClickListener(this);
            returnButton = (Button) viewGroup.findViewById(IdRes.btnReturn);
            returnButton.setOnClickListener(this);
            charDeleteLayout = (LinearLayout) viewGroup.findViewById(IdRes.linearchardel);
            charDeleteLayout.setOnClickListener(this);
            // The symbol page's delete key repeats through an EditTouchListener built with this
            // popup.
            charDeleteLayout.setOnTouchListener(new EditTouchListener(this));
            ltButton = (Button) viewGroup.findViewById(IdRes.lt);
            ltButton.setOnClickListener(this);
            gtButton = (Button) viewGroup.findViewById(IdRes.gt);
            gtButton.setOnClickListener(this);
            leftBracketButton = (Button) viewGroup.findViewById(IdRes.leftbracket);
            leftBracketButton.setOnClickListener(this);
            rightBracketButton = (Button) viewGroup.findViewById(IdRes.rightbracket);
            rightBracketButton.setOnClickListener(this);
            leftBracketShiftButton = (Button) viewGroup.findViewById(IdRes.leftbracketshift);
            leftBracketShiftButton.setOnClickListener(this);
            rightBracketShiftButton = (Button) viewGroup.findViewById(IdRes.rightbracketshift);
            rightBracketShiftButton.setOnClickListener(this);
            backslashButton = (Button) viewGroup.findViewById(IdRes.backslash);
            backslashButton.setOnClickListener(this);
            backslashShiftButton = (Button) viewGroup.findViewById(IdRes.backslashshift);
            backslashShiftButton.setOnClickListener(this);
            commaButton= (Button) viewGroup.findViewById(IdRes.comma);
            commaButton.setOnClickListener(this);
            periodButton= (Button) viewGroup.findViewById(IdRes.period);
            periodButton.setOnClickListener(this);
            slashShiftButton= (Button) viewGroup.findViewById(IdRes.slashshift);
            slashShiftButton.setOnClickListener(this);
            exclamationButton= (Button) viewGroup.findViewById(IdRes.exclamationmark);
            exclamationButton.setOnClickListener(this);
            semicolonShiftButton= (Button) viewGroup.findViewById(IdRes.semicolonshift);
            semicolonShiftButton.setOnClickListener(this);
            semicolonButton= (Button) viewGroup.findViewById(IdRes.semicolon);
            semicolonButton.setOnClickListener(this);
            atButton= (Button) viewGroup.findViewById(IdRes.at);
            atButton.setOnClickListener(this);
            graveShiftButton= (Button) viewGroup.findViewById(IdRes.graveshift);
            graveShiftButton.setOnClickListener(this);
            bottomLineButton= (Button) viewGroup.findViewById(IdRes.bottomline);
            bottomLineButton.setOnClickListener(this);
            middleLineButton= (Button) viewGroup.findViewById(IdRes.middleline);
            middleLineButton.setOnClickListener(this);
            quotButton= (Button) viewGroup.findViewById(IdRes.quot);
            quotButton.setOnClickListener(this);
            aposButton= (Button) viewGroup.findViewById(IdRes.apos);
            aposButton.setOnClickListener(this);
            slashButton= (Button) viewGroup.findViewById(IdRes.slash);
            slashButton.setOnClickListener(this);
            poundButton= (Button) viewGroup.findViewById(IdRes.pound);
            poundButton.setOnClickListener(this);
            starButton= (Button) viewGroup.findViewById(IdRes.star);
            starButton.setOnClickListener(this);
            plusButton= (Button) viewGroup.findViewById(IdRes.plus);
            plusButton.setOnClickListener(this);
            sLeftBracketButton= (Button) viewGroup.findViewById(IdRes.sleftbracket);
            sLeftBracketButton.setOnClickListener(this);
            sRightBracketButton= (Button) viewGroup.findViewById(IdRes.srightbracket);
            sRightBracketButton.setOnClickListener(this);
            dollarButton= (Button) viewGroup.findViewById(IdRes.dol);
            dollarButton.setOnClickListener(this);
            equalsButton= (Button) viewGroup.findViewById(IdRes.equals);
            equalsButton.setOnClickListener(this);
            withButton= (Button) viewGroup.findViewById(IdRes.with);
            withButton.setOnClickListener(this);
            remainderButton= (Button) viewGroup.findViewById(IdRes.remainder);
            remainderButton.setOnClickListener(this);
            topSharpButton= (Button) viewGroup.findViewById(IdRes.topsharp);
            topSharpButton.setOnClickListener(this);
            graveButton= (Button) viewGroup.findViewById(IdRes.grave);
            graveButton.setOnClickListener(this);

            // Indicator images looked up here are updated by the shift and line-switch branches of
            // onClick.
            dotImage = (ImageView) viewGroup.findViewById(IdRes.keyboard_dot);
            shiftImage = (ImageView) viewGroup.findViewById(IdRes.keyboard_shift);
            downImage = (ImageView) viewGroup.findViewById(IdRes.key_down);
            upImage = (ImageView) viewGroup.findViewById(IdRes.key_up);

            // lineState starts at LINE_UP, so on construction only this branch runs: the up arrow
            // shows disabled and upLayout ignores clicks, while downLayout stays enabled.
            if(lineState == LINE_UP){
                upImage.setBackgroundResource(DrawableRes.keyboard_up_unenable);
                upLayout.setEnabled(false);
            }

            if(lineState == LINE_DOWN){
                downImage.setBackgroundResource(DrawableRes.keyboard_down_unenable);
                downLayout.setEnabled(false);
            }

        }
    }

    /**
     * 按下或移动时显示按键预览，抬起时发送按键
     */
    public final void showKeyPopup(int keyCode, View view, MotionEvent e) {
        // view must be a Button; in this class only onTouch calls this method, and only for the
        // letter keys.
        Button button = (Button) view;
        // Down and move both position the preview; other actions except up fall through with no
        // effect on it.
        if(e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE){
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            TextView text = keyPopup.keyText;
            // Offsets in dp, subtracted from the key's screen position, put the preview left of
            // and above the key's top-left corner.
            int xx = DisplayUtils.dpToPx(context, 17);
            int yy = DisplayUtils.dpToPx(context, 65);
            // 有则更新，无则显示
            if (keyPopup.isShowing()) {
                // A matching label means the finger is still on the key already previewed, so the
                // early return avoids moving the popup on every move event.
                if (text.getText().equals(button.getText())) {
                    // 如果仍是上次按键，不做改变
                    return;
                } else {
                    keyPopup.update(location[0] - xx, location[1] - yy, -1, -1);
                }
            } else {
                // The first show anchors on anchorView, which showAtLocation recorded; later key
                // changes only update the position.
                keyPopup.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, location[0] - xx, location[1] - yy);
            }
            // Text is set after positioning in both paths, so moving to another key changes the
            // label as well.
            text.setText(button.getText());
        }
        // ACTION_UP sends the key. Example: tap shift once (clickCount 1, shiftState 1), then
        // release on a key labelled A; the event carries the string "A", switchLetterCase(1)
        // restores lower-case labels and both counters return to 0. After two shift taps
        // clickCount is 2, so letters keep sending upper case until the third tap.
        if(e.getAction() == MotionEvent.ACTION_UP){
            if(keyEventTarget != null){
                if(this.shiftState == 1){
                    KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), button.getText().toString(), 0, 0);
                    ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
                    if(clickCount == 1){
                        shiftImage.setBackgroundResource(DrawableRes.keyboard_shift_no);
                        switchLetterCase(shiftState);
                        shiftState = 0;
                        clickCount = 0;
                    }
                }else if(shiftState == 0){
                    // In lower case the keycode passed from onTouch is sent; it comes from the
                    // key's lower-case tag, not from its current text.
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                    ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
                }
            }
            // The preview is dismissed on release whether or not a key event was sent.
            if(keyPopup.isShowing()){
                keyPopup.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit bracket the whole dispatch; the exit call at the end runs
        // only if no branch throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();

        // Digit branches take the keycode from the button's text through digitCodes, not from its
        // id: with shuffled labels, btn1 showing "4" sends KEYCODE_4.
        if (id == IdRes.btn1) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btn2) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btn3) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btn4) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btn5) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btn6) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btn7) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btn8) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btn9) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btn0) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.linear_btn0) {
            // This key shows digits[0], as btn0 does, so both zero keys send the same digit.
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, digitCodes.get(((Button) v).getText()));
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.linear_btnpoint) {
            // Both point keys send the same KEYCODE_PERIOD key-down.
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btnpoint) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.btnsure) {
            // sureCallback must be an EditTextBinder whose editText is set. Its own sure listener
            // runs first, then the keyboard is hidden through the same edit text.
            if (sureCallback != null) {
                EditTextBinder sureHandler = (EditTextBinder) sureCallback;
                PAKeyBoardEditText.OnBtnSureClickListener sureListener = sureHandler.editText.onBtnSureClickListener;
                if (sureListener != null) {
                    sureListener.onSureClick();
                }
                sureHandler.editText.hideKeyboard();
            }
            // confirmListener does not depend on sureCallback and is called whether or not
            // sureCallback was set.
            if(confirmListener != null){
                confirmListener.onConfirm();
            }
        } else if (id == IdRes.linearspace) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.linearshift) {
            // The count rises on every tap, even when keyEventTarget is null and nothing else
            // changes. Tap 1 with lower case shows upper labels and sets shiftState to 1; tap 2
            // only turns the dot yellow, marking that upper case now survives typed letters; tap 3
            // restores lower case and resets both counters.
            clickCount++;
            if(keyEventTarget != null){
                if(clickCount == 1){
                    Log.e("kbdev", "clickTimes == 1");
                    if(shiftState == 0){
                        shiftImage.setBackgroundResource(DrawableRes.keyboard_shift);
                        // switchLetterCase takes the state being left, so passing 0 here shows the
                        // upper-case tags.
                        switchLetterCase(shiftState);
                        Log.e("kbdev", "letterTag == 0");
                        shiftState = 1;
                    }
                }else if(clickCount == 2){
                    Log.e("kbdev", "clickTimes == 2");
                    dotImage.setBackgroundResource(DrawableRes.keyboard_yellow_dot);
                }else if(clickCount == 3){
                    Log.e("kbdev", "clickTimes == 3");
                    shiftImage.setBackgroundResource(DrawableRes.keyboard_shift_no);
                    dotImage.setBackgroundResource(DrawableRes.keyboard_white_dot);
                    clickCount = 0;
                    // shiftState is still 1 at this point, so this call shows the lower-case tags
                    // before the state is cleared.
                    switchLetterCase(shiftState);
                    shiftState = 0;
                }
            }
        } else if (id == IdRes.exit_key) {
            // All three exit keys only hide the keyboard through the EditTextHolder's edit text.
            if(deleteListener != null){
                ((EditTextHolder) deleteListener).editText.hideKeyboard();
            }
        } else if (id == IdRes.letter_exit_key) {
            if(deleteListener != null){
                ((EditTextHolder) deleteListener).editText.hideKeyboard();
            }
        } else if (id == IdRes.btnABC) {
            // Passes 2, the value of MODE_LETTER; nothing happens without a charSwitchListener,
            // but the shift reset below still runs.
            if(charSwitchListener != null){
                ((KeyboardPageSwitcher) charSwitchListener).showPage(2);
            }
            // Leaving with upper case active resets the labels to lower case and shiftState to 0.
            if(shiftState == 1){
                switchLetterCase(shiftState);
                shiftState = 0;
            }
        } else if (id == IdRes.btn123) {
            // Passes 1, the value of MODE_NUMBER.
            if(charSwitchListener != null){
                ((KeyboardPageSwitcher) charSwitchListener).showPage(1);
            }
            // Also resets the shift and dot images and clickCount, so the next shift tap starts
            // the cycle from tap 1.
            if(shiftState == 1){
                shiftImage.setBackgroundResource(DrawableRes.keyboard_shift_no);
                dotImage.setBackgroundResource(DrawableRes.keyboard_white_dot);
                switchLetterCase(shiftState);
                shiftState = 0;
                clickCount = 0;
            }
        } else if (id == IdRes.linearSwiChar) {
            // Passes 3, the value of MODE_ALT, and below clears upper case the same way the 123
            // key does.
            if(charSwitchListener != null){
                ((KeyboardPageSwitcher) charSwitchListener).showPage(3);
            }
            if(shiftState == 1){
                shiftImage.setBackgroundResource(DrawableRes.keyboard_shift_no);
                dotImage.setBackgroundResource(DrawableRes.keyboard_white_dot);
                switchLetterCase(shiftState);
                shiftState = 0;
                clickCount = 0;
            }
        } else if (id == IdRes.char_exit_key) {
            if(deleteListener != null){
                ((EditTextHolder) deleteListener).editText.hideKeyboard();
            }
        } else if (id == IdRes.linearUp) {

            // Nothing changes without a lineSwitchListener, so lineState and both arrows stay as
            // they are.
            if(lineSwitchListener != null){
                if(lineState == LINE_UP){
                    // NOOP
                }else{
                    ((KeyboardSlideAnimator) lineSwitchListener).showSlide(1);
                    // showSlide(1) runs first; then lineState and the arrows follow, with up
                    // disabled and down enabled, so the disabled arrow always marks the current
                    // line.
                    lineState = LINE_UP;
                    upImage.setBackgroundResource(DrawableRes.keyboard_up_unenable);
                    downImage.setBackgroundResource(DrawableRes.keyboard_down);
                    upLayout.setEnabled(false);
                    downLayout.setEnabled(true);
                }
            }

        } else if (id == IdRes.linearDown) {

            if(lineSwitchListener != null){
                if(lineState == LINE_DOWN){
                    // NOOP
                }else{
                    ((KeyboardSlideAnimator) lineSwitchListener).showSlide(2);
                    // Mirror of the up branch: after showSlide(2) the down arrow is disabled and
                    // the up arrow re-enabled.
                    lineState = LINE_DOWN;
                    upImage.setBackgroundResource(DrawableRes.keyboard_up);
                    downImage.setBackgroundResource(DrawableRes.keyboard_down_unenable);
                    downLayout.setEnabled(false);
                    upLayout.setEnabled(true);
                }
            }

        } else if (id == IdRes.btnReturn) {
            // Returns to page 2 and leaves shiftState and clickCount as they were.
            if(charSwitchListener != null){
                ((KeyboardPageSwitcher) charSwitchListener).showPage(2);
            }
        } else if (id == IdRes.lt) {
            // Events built with KeyEvent(time, characters, deviceId, flags) have action
            // ACTION_MULTIPLE and KEYCODE_UNKNOWN; the string carries the symbol. This form is
            // used for the shifted symbols, while the unshifted ones below send keycode key-downs.
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "<", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.gt) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), ">", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.leftbracket) {
            if(keyEventTarget != null){
                // Plain symbol keys send a KEYCODE key-down created with the action and code
                // constructor, carrying no meta state.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_LEFT_BRACKET);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.rightbracket) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_RIGHT_BRACKET);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.leftbracketshift) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "{", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.rightbracketshift) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "}", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.backslash) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACKSLASH);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.backslashshift) {
            if(keyEventTarget != null){
                // "|" travels as a string; only the plain backslash uses KEYCODE_BACKSLASH.
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "|", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.sleftbracket) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "(", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.srightbracket) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), ")", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.dol) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "$", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.equals) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_EQUALS);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.with) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "&", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.remainder) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "%", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.topsharp) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "^", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.grave) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GRAVE);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.comma) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_COMMA);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.period) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.slashshift) {
            if(keyEventTarget != null){
                // "?" travels as a string; the plain slash key sends KEYCODE_SLASH.
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "?", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.exclamationmark) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "!", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.semicolonshift) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), ":", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.semicolon) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEMICOLON);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.at) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_AT);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.graveshift) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "~", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.bottomline) {
            if(keyEventTarget != null){
                // Underscore is sent as a string, while the minus key below uses KEYCODE_MINUS.
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "_", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.middleline) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MINUS);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.quot) {
            if(keyEventTarget != null){
                // The double quote is sent as a string; the single quote key sends
                // KEYCODE_APOSTROPHE.
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), "\"", 0, 0);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.apos) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_APOSTROPHE);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.slash) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SLASH);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.pound) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POUND);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.star) {
            if(keyEventTarget != null){
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_STAR);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        } else if (id == IdRes.plus) {
            if(keyEventTarget != null){
                // Plus has its own keycode, so it is sent as a key-down rather than a string.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PLUS);
                ((KeyEventForwarder) keyEventTarget).onKeyEvent(keyEvent);
            }
        }
        // Closes the instrumentation bracket opened at the top, including for ids that matched no
        // branch.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Writes letters[i] to letterButtons entry i. The array and the button list share the QWERTY
     * order, so without shuffling each key shows the letter of its own field.
     */
    public void initLetterLabels(boolean shuffle) {

        String[] letters = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"};

        if (shuffle) {
            // The loop reads letters after this call, so whatever order DisplayUtils.shuffle
            // leaves in the array decides each key's letter.
            DisplayUtils.shuffle(letters);
        }

        // The fixed bound of 26 requires letterButtons to hold at least 26 entries, which the
        // constructor adds before calling this.
        for (int i = 0; i < 26; ++i) {
            Button holder = (Button) letterButtons.get(i);
            if (holder != null) {
                String label = letters[i];
                // Both case forms are stored as tags: tag_lower drives onTouch's keycode choice
                // and both feed switchLetterCase. If shuffling puts "m" on letterQ, its tags are
                // "m" and "M" and touching it sends KEYCODE_M.
                holder.setTag(IdRes.tag_lower, label);
                label = label.toUpperCase();
                holder.setTag(IdRes.tag_upper, label);
                // Labels start lower case, which matches shiftState 0.
                holder.setText(letters[i]);
            }
        }
    }

    public void initDigitLabels(boolean shuffle) {
        String[] digits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        if (shuffle) {
            // The loop reads digits after this call, so the array order it leaves decides each
            // digit key's label.
            DisplayUtils.shuffle(digits);
        }
        // Entry i gets digits[i]; without shuffling, digit0Button shows "0", digit1Button "1" and
        // so on.
        for (int i = 0; i < 10; ++i) {
            Button holder = this.digitButtons.get(i);
            if (holder != null) {
                holder.setText(digits[i]);
            }
        }
        // The second zero key is looked up only when the letter pages exist, and it gets
        // digits[0], the label also given to digit0Button.
        if(keyboardType != MODE_NONE){
            linearZeroButton = (Button) getContentView().findViewById(IdRes.linear_btn0);
            linearZeroButton.setText(digits[0]);
        }
    }

    /**
     * letterTag is the case being left: 0 shows the upper-case tags, 1 shows the lower-case tags,
     * and any other value changes nothing. Callers pass shiftState before they update it.
     */
    public final void switchLetterCase(int letterTag) {
        switch (letterTag) {
            case 0:
                letterQ.setText((CharSequence) letterQ.getTag(IdRes.tag_upper));
                letterW.setText((CharSequence) letterW.getTag(IdRes.tag_upper));
                letterE.setText((CharSequence) letterE.getTag(IdRes.tag_upper));
                letterR.setText((CharSequence) letterR.getTag(IdRes.tag_upper));
                letterT.setText((CharSequence) letterT.getTag(IdRes.tag_upper));
                letterY.setText((CharSequence) letterY.getTag(IdRes.tag_upper));
                letterU.setText((CharSequence) letterU.getTag(IdRes.tag_upper));
                letterI.setText((CharSequence) letterI.getTag(IdRes.tag_upper));
                letterO.setText((CharSequence) letterO.getTag(IdRes.tag_upper));
                letterP.setText((CharSequence) letterP.getTag(IdRes.tag_upper));

                letterA.setText((CharSequence) letterA.getTag(IdRes.tag_upper));
                letterS.setText((CharSequence) letterS.getTag(IdRes.tag_upper));
                letterD.setText((CharSequence) letterD.getTag(IdRes.tag_upper));
                letterF.setText((CharSequence) letterF.getTag(IdRes.tag_upper));
                letterG.setText((CharSequence) letterG.getTag(IdRes.tag_upper));
                letterH.setText((CharSequence) letterH.getTag(IdRes.tag_upper));
                letterJ.setText((CharSequence) letterJ.getTag(IdRes.tag_upper));
                letterK.setText((CharSequence) letterK.getTag(IdRes.tag_upper));
                letterL.setText((CharSequence) letterL.getTag(IdRes.tag_upper));

                letterZ.setText((CharSequence) letterZ.getTag(IdRes.tag_upper));
                letterX.setText((CharSequence) letterX.getTag(IdRes.tag_upper));
                letterC.setText((CharSequence) letterC.getTag(IdRes.tag_upper));
                letterV.setText((CharSequence) letterV.getTag(IdRes.tag_upper));
                letterB.setText((CharSequence) letterB.getTag(IdRes.tag_upper));
                letterN.setText((CharSequence) letterN.getTag(IdRes.tag_upper));
                letterM.setText((CharSequence) letterM.getTag(IdRes.tag_upper));
                break;
            case 1:
                letterQ.setText((CharSequence) letterQ.getTag(IdRes.tag_lower));
                letterW.setText((CharSequence) letterW.getTag(IdRes.tag_lower));
                letterE.setText((CharSequence) letterE.getTag(IdRes.tag_lower));
                letterR.setText((CharSequence) letterR.getTag(IdRes.tag_lower));
                letterT.setText((CharSequence) letterT.getTag(IdRes.tag_lower));
                letterY.setText((CharSequence) letterY.getTag(IdRes.tag_lower));
                letterU.setText((CharSequence) letterU.getTag(IdRes.tag_lower));
                letterI.setText((CharSequence) letterI.getTag(IdRes.tag_lower));
                letterO.setText((CharSequence) letterO.getTag(IdRes.tag_lower));
                letterP.setText((CharSequence) letterP.getTag(IdRes.tag_lower));

                letterA.setText((CharSequence) letterA.getTag(IdRes.tag_lower));
                letterS.setText((CharSequence) letterS.getTag(IdRes.tag_lower));
                letterD.setText((CharSequence) letterD.getTag(IdRes.tag_lower));
                letterF.setText((CharSequence) letterF.getTag(IdRes.tag_lower));
                letterG.setText((CharSequence) letterG.getTag(IdRes.tag_lower));
                letterH.setText((CharSequence) letterH.getTag(IdRes.tag_lower));
                letterJ.setText((CharSequence) letterJ.getTag(IdRes.tag_lower));
                letterK.setText((CharSequence) letterK.getTag(IdRes.tag_lower));
                letterL.setText((CharSequence) letterL.getTag(IdRes.tag_lower));

                letterZ.setText((CharSequence) letterZ.getTag(IdRes.tag_lower));
                letterX.setText((CharSequence) letterX.getTag(IdRes.tag_lower));
                letterC.setText((CharSequence) letterC.getTag(IdRes.tag_lower));
                letterV.setText((CharSequence) letterV.getTag(IdRes.tag_lower));
                letterB.setText((CharSequence) letterB.getTag(IdRes.tag_lower));
                letterN.setText((CharSequence) letterN.getTag(IdRes.tag_lower));
                letterM.setText((CharSequence) letterM.getTag(IdRes.tag_lower));
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Registered only on letter buttons. The lower-case tag set by initLetterLabels picks the
        // keycode, so after shuffling the code follows the shown letter; case is decided later in
        // showKeyPopup.
        String tag = (String) v.getTag(IdRes.tag_lower);
        if (tag.equals("q")) {
            showKeyPopup(KeyEvent.KEYCODE_Q, v, event);
        } else if (tag.equals("w")) {
            showKeyPopup(KeyEvent.KEYCODE_W, v, event);
        } else if (tag.equals("e")) {
            showKeyPopup(KeyEvent.KEYCODE_E, v, event);
        } else if (tag.equals("r")) {
            showKeyPopup(KeyEvent.KEYCODE_R, v, event);
        } else if (tag.equals("t")) {
            showKeyPopup(KeyEvent.KEYCODE_T, v, event);
        } else if (tag.equals("y")) {
            showKeyPopup(KeyEvent.KEYCODE_Y, v, event);
        } else if (tag.equals("u")) {
            showKeyPopup(KeyEvent.KEYCODE_U, v, event);
        } else if (tag.equals("i")) {
            showKeyPopup(KeyEvent.KEYCODE_I, v, event);
        } else if (tag.equals("o")) {
            showKeyPopup(KeyEvent.KEYCODE_O, v, event);
        } else if (tag.equals("p")) {
            showKeyPopup(KeyEvent.KEYCODE_P, v, event);
        } else if (tag.equals("a")) {
            showKeyPopup(KeyEvent.KEYCODE_A, v, event);
        } else if (tag.equals("s")) {
            showKeyPopup(KeyEvent.KEYCODE_S, v, event);
        } else if (tag.equals("d")) {
            showKeyPopup(KeyEvent.KEYCODE_D, v, event);
        } else if (tag.equals("f")) {
            showKeyPopup(KeyEvent.KEYCODE_F, v, event);
        } else if (tag.equals("g")) {
            showKeyPopup(KeyEvent.KEYCODE_G, v, event);
        } else if (tag.equals("h")) {
            showKeyPopup(KeyEvent.KEYCODE_H, v, event);
        } else if (tag.equals("j")) {
            showKeyPopup(KeyEvent.KEYCODE_J, v, event);
        } else if (tag.equals("k")) {
            showKeyPopup(KeyEvent.KEYCODE_K, v, event);
        } else if (tag.equals("l")) {
            showKeyPopup(KeyEvent.KEYCODE_L, v, event);
        } else if (tag.equals("z")) {
            showKeyPopup(KeyEvent.KEYCODE_Z, v, event);
        } else if (tag.equals("x")) {
            showKeyPopup(KeyEvent.KEYCODE_X, v, event);
        } else if (tag.equals("c")) {
            showKeyPopup(KeyEvent.KEYCODE_C, v, event);
        } else if (tag.equals("v")) {
            showKeyPopup(KeyEvent.KEYCODE_V, v, event);
        } else if (tag.equals("b")) {
            showKeyPopup(KeyEvent.KEYCODE_B, v, event);
        } else if (tag.equals("n")) {
            showKeyPopup(KeyEvent.KEYCODE_N, v, event);
        } else if (tag.equals("m")) {
            showKeyPopup(KeyEvent.KEYCODE_M, v, event);
        }


        // Returning false leaves the event unconsumed, so the view's own handling, including its
        // click, still runs.
        return false;
    }

    /**
     * 显示弹窗并记录父视图，用于显示按键预览
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The parent is stored after the super call and later used by showKeyPopup to place the
        // preview; showing the popup through any other method leaves anchorView as it was.
        super.showAtLocation(parent, gravity, x, y);
        this.anchorView = parent;
    }

    /**
     * 键盘行切换
     */
    public interface LineSwitchListener {}

    /**
     * Unlike the empty interfaces, this one is called directly, without a cast, after the confirm
     * key.
     */
    public interface ConfirmListener{
        void onConfirm();
    }

    /**
     * 键盘确定按钮的事件回调
     */
    public interface SureCallback {}

    /**
     * 键盘字符切换
     */
    public interface CharSwitchListener {}

    /**
     * 键盘退出事件回调
     */
    public interface DeleteListener {}

    /**
     * Type of keyEventTarget; every key branch casts it to KeyEventForwarder and calls onKeyEvent.
     */
    public interface KeyEventTarget {}


}
