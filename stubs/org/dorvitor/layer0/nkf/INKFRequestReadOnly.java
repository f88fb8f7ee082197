// Stand-in for the host kernel's API.
package org.dorvitor.layer0.nkf;

public interface INKFRequestReadOnly
{
	int getVerb();

	String getArgumentValue(String aName);

	INKFResponseReadOnly getPrimaryAsResponse();

	String getIdentifier();
}
