package lib.shared.core.web;

/**
 * The web page host (see app.core.common.web.CharSwitchHost).
 */
public interface CharSwitchHost extends frame.common.core.host.CharSwitchHost {
}
