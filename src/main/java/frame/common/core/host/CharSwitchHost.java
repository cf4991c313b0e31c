package frame.common.core.host;

/**
 * The web page host (see app.core.common.web.CharSwitchHost).
 */
public interface CharSwitchHost extends app.core.common.web.CharSwitchHost {
}
