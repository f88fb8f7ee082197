// Stand-in for the host kernel's API.
package org.dorvitor.layer0.nkf;

import org.dorvitor.request.IRequestResponseFields;

public interface INKFResponse extends INKFResponseReadOnly
{
	void setExpiry(int aType);

	void setExpiry(int aType, INKFExpiryFunction aFunction);

	void setHeaders(IRequestResponseFields aHeaders);
}
