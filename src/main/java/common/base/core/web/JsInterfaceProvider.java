package common.base.core.web;

/**
 * Makes the JS bridge for a web host; a host adds it to its page only while isEnabled().
 */
public abstract class JsInterfaceProvider {
    public abstract JsInterface createJsInterface(CharSwitchHost host);

    public abstract boolean isEnabled();
}
