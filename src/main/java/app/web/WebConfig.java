package app.web;

import cn.elvomex.app.TagJsInterfaceImpl;

import common.base.core.web.CharSwitchHost;
import common.base.core.web.JsInterface;
import common.base.core.web.JsInterfaceProvider;

/**
 * The set-up of the app's own (light-app) pages: their bridge comes from the provider, which the
 * app may replace at its start.
 */
public enum WebConfig {
    OPTIONS;

    public JsInterfaceProvider provider = new JsInterfaceProvider() {
        @Override
        public JsInterface createJsInterface(CharSwitchHost host) {
            return new TagJsInterfaceImpl(host);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    };

    public Options create(WebFragment fragment) {
        Options options = new Options();
        options.jsInterface = provider.createJsInterface(fragment);
        return options;
    }
}
