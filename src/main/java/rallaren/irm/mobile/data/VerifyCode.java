/*
 * Generates a random four-character code, keeps its text in sRand for getRand, and returns it as a
 * SpannableString in which each character gets its own random foreground color. getRand returns
 * the empty string until getRandomVerify has run, and each later call replaces the stored code.
 */
package rallaren.irm.mobile.data;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.Random;

public class VerifyCode {
    private String sRand = "";

    public String getRand() {
        return sRand;
    }

    public int getRandColor() {
        Random random = new Random();
        int r = random.nextInt(256);
        int g = random.nextInt(256);
        int b = random.nextInt(256);
        int result = Color.rgb(r, g, b);
        return result;
    }

    public SpannableString getRandomVerify() {
        Random random = new Random();
        sRand = "";
        for (int i = 0; i < 4; i++) {
            String ctmp = null;
            // nextInt(4) gives 0 to 3 and only 1 picks an uppercase letter, so each character is a
            // digit with chance 3/4. random.nextInt(26) + 65 yields codes 65 to 90, 'A' to 'Z'.
            int itmp = random.nextInt(4);
            switch (itmp) {
                case 1: // 大写字母
                    ctmp = String.valueOf((char) (random.nextInt(26) + 65));
                    break;
                case 0: // 数字
                default:
                    ctmp = String.valueOf(random.nextInt(10));
                    break;
            }
            sRand += ctmp;
        }
        return highlight(sRand);
    }

    private SpannableString highlight(String str) {
        ForegroundColorSpan fc = new ForegroundColorSpan(getRandColor());
        SpannableString spannableStr = new SpannableString(str);
        // The spans cover indexes 0 to 3, one character each, so the input must be at least four
        // characters long; sRand always has exactly four.
        spannableStr.setSpan(fc, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        fc = new ForegroundColorSpan(getRandColor());
        spannableStr.setSpan(fc, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        fc = new ForegroundColorSpan(getRandColor());
        spannableStr.setSpan(fc, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        fc = new ForegroundColorSpan(getRandColor());
        spannableStr.setSpan(fc, 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }
}
