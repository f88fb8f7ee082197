// Stand-in for the host kernel's API.
package org.dorvitor.layer0.nkf;

import org.dorvitor.request.IRequestResponseFields;

public interface INKFResponseReadOnly
{
	Object getRepresentation();

	IRequestResponseFields getHeaders();
}
