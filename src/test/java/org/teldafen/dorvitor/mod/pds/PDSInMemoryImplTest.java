/*
 * Tests the in-memory PDS endpoint by building one host request per call from a numeric verb, a
 * "pds:zone:pds" identifier, zone and pds arguments and a primary value, then reading back the
 * response the endpoint created. Verb 2 stores the primary under zone and pds, and verb 1 reads it
 * back. Verb 4 tests for an entry, verb 8 removes it, and verb 256 asks for metadata. Within one
 * test, every request goes to the same endpoint, so later calls see what earlier ones stored.
 * Responses are checked through isExpired, which turns true when a later store or delete
 * invalidates them.
 */
package org.teldafen.dorvitor.mod.pds;

import static org.junit.Assert.*;

import java.util.Map;

import org.dorvitor.layer0.nkf.NKFRequestContextImpl;
import org.dorvitor.layer0.nkf.NKFResponseImpl;
import org.dorvitor.request.IRequestResponseFields;
import org.junit.Test;

public class PDSInMemoryImplTest
{
	/**
	 * JUnit makes a new test instance for each test method, so each test starts with an empty
	 * store.
	 */
	private final PDSInMemoryImpl mEndpoint = new PDSInMemoryImpl();
	/**
	 * One shared headers object, so the stored headers can be checked by identity with assertSame.
	 */
	private final IRequestResponseFields mHeaders = new IRequestResponseFields() {};
	/**
	 * Read on each call to request, so changing it mid-test affects only later requests.
	 */
	private boolean mDebug;

	private NKFResponseImpl request(int aVerb, String aZone, String aPds, Object aPrimary) throws Exception
	{
		NKFRequestContextImpl context = new NKFRequestContextImpl(aVerb, "pds:" + aZone + ":" + aPds,
				Map.of("zone", aZone, "pds", aPds), aPrimary, mHeaders, mDebug);
		mEndpoint.onRequest(context);
		return context.getResponse();
	}

	@Test
	public void sinkThenSourceGivesRepresentationAndHeaders() throws Exception
	{
		// A store answers with no representation and an expired response, so no caller may reuse
		// it.
		NKFResponseImpl sink = request(2, "z", "x", "hello");
		assertNull(sink.getRepresentation());
		assertTrue(sink.isExpired());
		NKFResponseImpl source = request(1, "z", "x", null);
		assertEquals("hello", source.getRepresentation());
		assertSame(mHeaders, source.getHeaders());
		assertFalse(source.isExpired());
	}

	@Test
	public void existsAnswersAndFalseExpiresOnSink() throws Exception
	{
		request(2, "z", "x", "hello");
		assertEquals(true, request(4, "z", "x", null).getRepresentation());
		NKFResponseImpl missing = request(4, "z", "y", null);
		assertEquals(false, missing.getRepresentation());
		// A false answer stays valid until a store under the same key expires it.
		assertFalse(missing.isExpired());
		request(2, "z", "y", "later");
		assertTrue(missing.isExpired());
		// A sink between exists' lookup and its placeholder keeps its entry.
		NKFRequestContextImpl exists = new NKFRequestContextImpl(4, "e", Map.of("zone", "z", "pds", "w"), null, null, false)
		{
			public IKernelContext getKernelContext()
			{
				// Stores straight under the "zone:pds" key while exists is between its lookup and
				// its placeholder.
				mEndpoint.sink("z:w", new NKFRequestContextImpl(2, "s", null, "raced", null, false));
				return super.getKernelContext();
			}
		};
		mEndpoint.onRequest(exists);
		assertTrue(exists.getResponse().isExpired());
		assertEquals("raced", request(1, "z", "w", null).getRepresentation());
	}

	@Test
	public void deleteRemovesOnceAndExpiresSource() throws Exception
	{
		request(2, "z", "x", "hello");
		NKFResponseImpl source = request(1, "z", "x", null);
		// The first delete finds the entry and returns true; the second finds nothing and returns
		// false.
		assertEquals(true, request(8, "z", "x", null).getRepresentation());
		assertEquals(false, request(8, "z", "x", null).getRepresentation());
		assertTrue(source.isExpired());
	}

	@Test
	public void metaNamesEndpointAsThreadSafe() throws Exception
	{
		NKFRequestContextImpl context = new NKFRequestContextImpl(256, "meta", Map.of(), null, null, false);
		mEndpoint.onRequest(context);
		String meta = (String)context.getResponse().getRepresentation();
		assertTrue(meta, meta.contains("PDSInMemoryImpl") && meta.contains("threadSafe=true"));
	}

	@Test
	public void goldenThreadName()
	{
		assertEquals("gt:pds:i1:z:x", PDSUtils.getGoldenThread("i1", "z", "x"));
	}

	@Test
	public void secondSinkExpiresFirstEntry() throws Exception
	{
		request(2, "z", "x", "hello");
		NKFResponseImpl first = request(1, "z", "x", null);
		request(2, "z", "x", "bye");
		assertTrue(first.isExpired());
		NKFResponseImpl second = request(1, "z", "x", null);
		assertEquals("bye", second.getRepresentation());
		assertFalse(second.isExpired());
	}

	@Test
	public void unknownKeyAndOtherVerbGiveNoResponse() throws Exception
	{
		// No entry, or a verb the endpoint does not handle (16), means no response was created.
		assertNull(request(1, "z", "x", null));
		request(2, "z", "x", "hello");
		assertNull(request(16, "z", "x", null));
	}

	@Test
	public void zonesKeepSeparateEntries() throws Exception
	{
		request(2, "z1", "x", "one");
		request(2, "z2", "x", "two");
		assertEquals("one", request(1, "z1", "x", null).getRepresentation());
		assertEquals("two", request(1, "z2", "x", null).getRepresentation());
	}

	@Test
	public void expiryFunctionNamedAfterIdentifierInDebug() throws Exception
	{
		request(2, "z", "x", "hello");
		// Outside debug, every expiry function is labelled "PDS"; in debug, it carries the request
		// identifier.
		assertEquals("PDS", request(1, "z", "x", null).getExpiryFunction().toString());
		mDebug = true;
		request(2, "z", "x", "hello");
		assertEquals("pds:z:x", request(1, "z", "x", null).getExpiryFunction().toString());
	}
}
