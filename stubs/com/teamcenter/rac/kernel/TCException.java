// Stand-in for the PLM client's exception (stubs/).
package com.teamcenter.rac.kernel;

public class TCException extends Exception {

	public TCException(String message) {
		super(message);
	}
}
