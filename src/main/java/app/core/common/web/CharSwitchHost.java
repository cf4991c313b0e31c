package app.core.common.web;

/**
 * The web page host that a JS bridge serves: the fragment that shows the page. The web host goes
 * under several names (frame.common.core.host, lib.shared.core.web and common.base.core.web
 * CharSwitchHost); each extends this one, and a host implements common.base.core.web.CharSwitchHost,
 * which joins them all.
 */
public interface CharSwitchHost {
}
