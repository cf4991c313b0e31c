package com.elvomex.irm.regist;

import club.pellerio.support.webview.ChromeActivity;

/**
 * The web page screen under the name that the agreement link uses (data Uri and EXTRA_TITLE).
 */
public class ToolbarWebActivity extends ChromeActivity {
}
