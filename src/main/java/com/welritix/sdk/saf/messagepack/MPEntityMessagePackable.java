/*
 * Contract for records that write themselves onto an MPPacker.
 */
package com.welritix.sdk.saf.messagepack;

import java.io.IOException;

public interface MPEntityMessagePackable {
	
	public void messagePack(MPPacker packer) throws IOException;

}
