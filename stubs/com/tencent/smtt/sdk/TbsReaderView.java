package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Tencent X5's document reader, a part of the X5 core (a native engine that cannot be
 * had): it takes the file types that X5 reads and shows the file's name and size in place of its
 * rendered pages.
 */
public class TbsReaderView extends FrameLayout {

    private static final List<String> TYPES = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "epub");

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    public boolean preOpen(String fileType, boolean download) {
        return TYPES.contains(fileType);
    }

    public void openFile(Bundle params) {
        File file = new File(params.getString("filePath"));
        TextView text = new TextView(getContext());
        text.setText(file.getName() + "\n" + file.length() + " B");
        removeAllViews();
        addView(text);
    }

    public void onStop() {
        removeAllViews();
    }
}
