package com.elvomex.irm.document;

/**
 * Reply of the favourite and praise requests: the same reply as com.elvomex.irm.regist.RequestResult.
 */
public class RequestResult extends com.elvomex.irm.regist.RequestResult {
}
