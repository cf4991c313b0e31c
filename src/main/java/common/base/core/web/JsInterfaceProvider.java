package common.base.core.web;

/**
 * Makes the JS bridge for a web host (app.web.WebConfig's provider gives the light-app pages theirs).
 */
public abstract class JsInterfaceProvider {
    public abstract JsInterface createJsInterface(CharSwitchHost host);

    public abstract boolean isEnabled();
}
