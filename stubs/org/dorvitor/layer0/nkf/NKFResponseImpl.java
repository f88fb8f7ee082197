// Stand-in for the host kernel: a response, with the representation, headers and expiry set on it.
package org.dorvitor.layer0.nkf;

import org.dorvitor.request.IRequestResponseFields;

public class NKFResponseImpl implements INKFResponse
{
	private final Object mRepresentation;
	private IRequestResponseFields mHeaders;
	private int mExpiry;
	private INKFExpiryFunction mFunction;

	public NKFResponseImpl(Object aRepresentation)
	{
		mRepresentation = aRepresentation;
	}

	public Object getRepresentation()
	{
		return mRepresentation;
	}

	public IRequestResponseFields getHeaders()
	{
		return mHeaders;
	}

	public void setHeaders(IRequestResponseFields aHeaders)
	{
		mHeaders = aHeaders;
	}

	public void setExpiry(int aType)
	{
		setExpiry(aType, null);
	}

	public void setExpiry(int aType, INKFExpiryFunction aFunction)
	{
		mExpiry = aType;
		mFunction = aFunction;
	}

	public INKFExpiryFunction getExpiryFunction()
	{
		return mFunction;
	}

	/** Expiry 0 is always expired; with a function, expired when the function is. */
	public boolean isExpired()
	{
		return mExpiry == 0 || mFunction != null && mFunction.isExpired();
	}

	public String toString()
	{
		return mRepresentation + " expiry " + (mFunction != null ? mFunction : mExpiry);
	}
}
