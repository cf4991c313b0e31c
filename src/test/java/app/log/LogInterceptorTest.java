/*
 * A listener stub is built in the test and reached two ways: looked up directly, where asInterface
 * must hand back the stub itself, and through the proxy, whose onRecord has to deliver the record
 * to the stub's onRecord.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A record listener's binder: found as itself in its own process, and a record sent through it reaches onRecord. */
@RunWith(RobolectricTestRunner.class)
public class LogInterceptorTest {

    @Test
    public void aListenerGetsRecordsLocallyAndThroughItsBinder() throws Exception {
        List<TaskRecord> records = new ArrayList<>();
        // Collects every record that reaches the stub, so the asserts can count deliveries.
        LogInterceptor.LogInterceptorStub listener = new LogInterceptor.LogInterceptorStub() {
            @Override
            public void onRecord(TaskRecord record) {
                records.add(record);
            }
        };
        assertSame(listener, LogInterceptor.LogInterceptorStub.asInterface(listener));

        TaskRecord record = new TaskRecord();
        record.title = "upload";
        record.count = 3;
        // The proxy wraps the stub as its binder, so the record's title and count must arrive at
        // onRecord unchanged.
        new LogInterceptor.LogInterceptorStub.LogInterceptorProxy(listener).onRecord(record);
        assertEquals(1, records.size());
        assertEquals("upload", records.get(0).title);
        assertEquals(3, records.get(0).count);
    }
}
