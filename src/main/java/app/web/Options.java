package app.web;

import common.base.core.web.JsInterface;

/**
 * How a WebFragment sets up its page: the JS bridge that it adds, which the page's script reaches
 * as window.{@value #JS_NAME} (none when null).
 */
public class Options {
    public static final String JS_NAME = "jsInterface";

    public JsInterface jsInterface;
}
