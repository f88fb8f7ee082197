// Stand-in for the host kernel's API: the base class of an endpoint, to which the host sends requests.
package org.dorvitor.module.standard.endpoint;

import org.dorvitor.layer0.nkf.INKFRequestContext;

public abstract class StandardAccessorImpl
{
	private boolean mThreadSafe;

	protected void declareThreadSafe()
	{
		mThreadSafe = true;
	}

	public void onMeta(INKFRequestContext aContext)
	{
		aContext.createResponseFrom(getClass().getName() + " threadSafe=" + mThreadSafe);
	}

	public abstract void onRequest(INKFRequestContext aContext) throws Exception;
}
