package lib.shared.core.web;

/**
 * A web host that runs JavaScript in its page.
 */
public interface ScriptFragment {
    void evaluateScript(String script);
}
