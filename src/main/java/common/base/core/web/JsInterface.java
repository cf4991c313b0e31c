package common.base.core.web;

/**
 * The object a page reaches from JavaScript.
 */
public interface JsInterface {
}
