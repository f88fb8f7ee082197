// Stand-in for the host kernel's API.
package org.dorvitor.layer0.nkf;

public interface INKFExpiryFunction
{
	boolean isExpired();
}
