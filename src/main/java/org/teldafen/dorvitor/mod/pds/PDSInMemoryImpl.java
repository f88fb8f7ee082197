package org.teldafen.dorvitor.mod.pds;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.dorvitor.layer0.nkf.INKFExpiryFunction;
import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.layer0.nkf.INKFResponse;
import org.dorvitor.layer0.nkf.INKFResponseReadOnly;
import org.dorvitor.layer0.nkf.NKFException;
import org.dorvitor.layer0.util.GoldenThreadExpiryFunction;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.dorvitor.request.IRequestResponseFields;

/**
 * In-memory PDS endpoint.
 * <p>
 * Representations are held in a table keyed by "zone:pds". Each stored entry carries
 * a Golden Thread expiry function which is invalidated when the entry is replaced or deleted.
 */

public class PDSInMemoryImpl extends StandardAccessorImpl
{
	private Map<String,InMemoryResource> mTable;

	public PDSInMemoryImpl()
	{
		declareThreadSafe();
		// The endpoint is declared thread safe, so concurrent requests share this table.
		mTable = new ConcurrentHashMap<String, InMemoryResource>();
    }

	/**
	 * Process a request from a client.
	 * <p>
	 * META requests (verb 256) are passed to the standard handling; all other verbs are
	 * dispatched using the "zone" and "pds" arguments.
	 */
	public void onRequest(INKFRequestContext context) throws Exception {
		int verb = context.getThisRequest().getVerb();
		if(verb == 256)
		 super.onMeta(context);
		else
			onRequest(
					context.getThisRequest().getArgumentValue("zone"),
				    context.getThisRequest().getArgumentValue("pds"),
					context);
	}

	public void onRequest(String aZone, String aPds, INKFRequestContext aHelper) throws NKFException
	{
		// For zone "z1" and pds "x" the key is "z1:x".
		String key = aZone+":"+aPds;
		// verbs: 1 SOURCE, 2 SINK, 4 EXISTS, 8 DELETE
		switch (aHelper.getThisRequest().getVerb())
		{
			// Verbs other than these four get no response.
			case 1:
				source(key, aHelper);
				break;
			case 2:
				sink(key, aHelper);
				break;
			case 4:
				exists(key, aHelper);
				break;
			case 8:
				delete(key, aHelper);
				break;
		}
	}

	/**
	 * Process a sink request.
	 * <p>
	 * Stores the primary representation and its headers under the key, invalidating
	 * any entry it replaces. The response carries no representation.
	 */
	public void sink(String aKey, INKFRequestContext aHelper)
    {
		INKFResponseReadOnly primary = aHelper.getThisRequest().getPrimaryAsResponse();
		boolean debug = aHelper.getKernelContext().getKernel().inDebug();
		// In debug mode the golden thread is named after the request identifier; otherwise it is
		// named "PDS".
		String debugString = debug?aHelper.getThisRequest().getIdentifier():null;
		InMemoryResource resource = new InMemoryResource(primary, debugString);
		// put returns the replaced entry; invalidating it after the new one is in place expires
		// cached results of earlier source and exists calls, and later requests find the new
		// entry.
		InMemoryResource r = mTable.put(aKey, resource);
		if(r != null)
			r.invalidate();
		INKFResponse response = aHelper.createResponseFrom(null);
		response.setExpiry(0);
	}

	/**
	 * Process a source request.
	 * <p>
	 * If an entry exists, its representation is returned with the entry's expiry function
	 * and any stored headers. Otherwise no response is created.
	 */
	public void source(String aKey, INKFRequestContext aHelper) throws NKFException
	{
		InMemoryResource r = mTable.get(aKey);
		// A placeholder left by exists counts as an entry here, so the response carries a null
		// representation.
		if(r != null)
		{
			INKFResponse response = aHelper.createResponseFrom(r.getRepresentation());
			// Ties the cached result to this entry's expiry function, so it lasts until the entry
			// is replaced or deleted.
			response.setExpiry(6, r.getExpiry());
			if(r.getUserMetaData() != null)
				response.setHeaders(r.getUserMetaData());
		}
	}

	/**
	 * Process an exists request.
	 * <p>
	 * Returns whether an entry with a representation is stored. When there is no entry, an empty
	 * placeholder is stored so that the result can expire when the key is later sunk.
	 */
	public void exists(String aKey, INKFRequestContext aHelper)
	{
		InMemoryResource r = mTable.get(aKey);
		// A placeholder left by exists has no representation, so it still reports false.
		INKFResponse response = aHelper.createResponseFrom(r != null && r.getRepresentation() != null);
		if(r == null)
		{
			boolean debug = aHelper.getKernelContext().getKernel().inDebug();
			String debugString = debug?aHelper.getThisRequest().getIdentifier():null;
			r = new InMemoryResource(null, debugString);
			// The placeholder gives the false result an expiry function, so a later sink replaces
			// it, invalidates it and expires the cached false answer. If a sink stored the key
			// meanwhile, its entry stays and the false answer expires at once.
			if(mTable.putIfAbsent(aKey, r) != null)
				r.invalidate();
		}
		response.setExpiry(6, r.getExpiry());
	}

	/**
	 * Process a delete request.
	 * <p>
	 * Removes and invalidates the entry and returns whether one was present.
	 */
	public void delete(String aKey, INKFRequestContext aHelper)
	{
		// Invalidating the removed entry expires any cached source or exists results for this key.
		InMemoryResource r = mTable.remove(aKey);
		if(r != null)
			r.invalidate();
		INKFResponse response = aHelper.createResponseFrom(r != null);
		response.setExpiry(0);
	}

	private static class InMemoryResource
	{
		private final GoldenThreadExpiryFunction mExpiry;
		private final Object mRepresentation;
		private final IRequestResponseFields mUserMeta;

		public InMemoryResource(INKFResponseReadOnly aResponse, String aDebug)
		{
			if(aDebug != null)
				mExpiry = new GoldenThreadExpiryFunction(aDebug);
			else
				mExpiry = new GoldenThreadExpiryFunction("PDS");

			if(aResponse != null)
			{
				mRepresentation = aResponse.getRepresentation();
				mUserMeta = aResponse.getHeaders();
			}
			else
			{
				mRepresentation = null;
				mUserMeta = null;
			}
		}

		public void invalidate()
		{
			mExpiry.invalidate();
		}

		public Object getRepresentation()
		{
			return mRepresentation;
		}

		public INKFExpiryFunction getExpiry()
		{
			return mExpiry;
		}

		public IRequestResponseFields getUserMetaData()
		{
			return mUserMeta;
		}
	}
}
