// Stand-in for the host kernel's API: expired once invalidated; the name is only a label.
package org.dorvitor.layer0.util;

import org.dorvitor.layer0.nkf.INKFExpiryFunction;

public class GoldenThreadExpiryFunction implements INKFExpiryFunction
{
	private final String mName;
	private volatile boolean mInvalid;

	public GoldenThreadExpiryFunction(String aName)
	{
		mName = aName;
	}

	public void invalidate()
	{
		mInvalid = true;
	}

	public boolean isExpired()
	{
		return mInvalid;
	}

	public String toString()
	{
		return mName;
	}
}
