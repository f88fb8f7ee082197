// Stand-in for the host kernel: one request, as the host builds it, and the response the endpoint created.
package org.dorvitor.layer0.nkf;

import java.util.Map;

import org.dorvitor.request.IRequestResponseFields;

public class NKFRequestContextImpl implements INKFRequestContext, INKFRequestReadOnly
{
	private final int mVerb;
	private final String mIdentifier;
	private final Map<String,String> mArguments;
	private final NKFResponseImpl mPrimary;
	private final boolean mDebug;
	private NKFResponseImpl mResponse;

	public NKFRequestContextImpl(int aVerb, String aIdentifier, Map<String,String> aArguments, Object aPrimary, IRequestResponseFields aHeaders, boolean aDebug)
	{
		mVerb = aVerb;
		mIdentifier = aIdentifier;
		mArguments = aArguments;
		mPrimary = new NKFResponseImpl(aPrimary);
		mPrimary.setHeaders(aHeaders);
		mDebug = aDebug;
	}

	public INKFRequestReadOnly getThisRequest()
	{
		return this;
	}

	public IKernelContext getKernelContext()
	{
		return () -> () -> mDebug;
	}

	public INKFResponse createResponseFrom(Object aRepresentation)
	{
		mResponse = new NKFResponseImpl(aRepresentation);
		return mResponse;
	}

	/** The response that the endpoint created, or null when it created none. */
	public NKFResponseImpl getResponse()
	{
		return mResponse;
	}

	public int getVerb()
	{
		return mVerb;
	}

	public String getArgumentValue(String aName)
	{
		return mArguments.get(aName);
	}

	public INKFResponseReadOnly getPrimaryAsResponse()
	{
		return mPrimary;
	}

	public String getIdentifier()
	{
		return mIdentifier;
	}
}
