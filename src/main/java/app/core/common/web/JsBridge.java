package app.core.common.web;

/**
 * The object a page reaches from JavaScript; the same type as common.base.core.web.JsInterface.
 */
public interface JsBridge extends common.base.core.web.JsInterface {
}
