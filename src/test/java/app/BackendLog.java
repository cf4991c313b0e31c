package app;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the stand-in backend prints while an action runs: its log stands for the SMS it sends. */
public final class BackendLog {
    private BackendLog() {
    }

    /** Runs action and returns the SMS code that the backend sent to phone meanwhile. */
    public static String smsCode(String phone, Runnable action) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(stdout);
        }
        Matcher found = Pattern.compile("SMS to " + phone + ": verification code (\\d{6})").matcher(log.toString(StandardCharsets.UTF_8));
        assertTrue("no SMS to " + phone, found.find());
        return found.group(1);
    }
}
