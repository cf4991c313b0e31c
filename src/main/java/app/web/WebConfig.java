package app.web;

import common.base.core.web.JsInterfaceProvider;

/**
 * The set-up of the app's own (light-app) pages: their bridge comes from the provider, which the
 * app sets at its start (EasyIRApplication: JsInterfaceFactory).
 */
public enum WebConfig {
    OPTIONS;

    public JsInterfaceProvider provider;

    public Options create(WebFragment fragment) {
        Options options = new Options();
        options.jsInterface = provider.createJsInterface(fragment);
        return options;
    }
}
