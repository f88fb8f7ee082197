// Example that plays the host kernel's part: it creates the PDS endpoint and sends it one request
// for each argument "VERB ZONE PDS [VALUE]", answering a repeated request from the kept responses
// while their expiry function has not expired.
package org.dorvitor.example;

import java.util.HashMap;
import java.util.Map;

import org.dorvitor.layer0.nkf.NKFRequestContextImpl;
import org.dorvitor.layer0.nkf.NKFResponseImpl;
import org.teldafen.dorvitor.mod.pds.PDSInMemoryImpl;

public class HostExample
{
	private static final Map<String,Integer> VERBS = Map.of("source", 1, "sink", 2, "exists", 4, "delete", 8, "meta", 256);

	public static void main(String[] aArgs) throws Exception
	{
		PDSInMemoryImpl endpoint = new PDSInMemoryImpl();
		Map<String,NKFResponseImpl> kept = new HashMap<String,NKFResponseImpl>();
		boolean debug = Boolean.getBoolean("debug");
		for (String arg : aArgs)
		{
			String[] p = arg.split(" ", 4);
			int verb = VERBS.containsKey(p[0]) ? VERBS.get(p[0]) : Integer.parseInt(p[0]);
			Map<String,String> arguments = new HashMap<String,String>();
			if (p.length > 2)
			{
				arguments.put("zone", p[1]);
				arguments.put("pds", p[2]);
			}
			String identifier = "pds:" + arguments.get("zone") + ":" + arguments.get("pds");
			String key = verb + " " + identifier;
			NKFResponseImpl response = kept.get(key);
			boolean cached = response != null && !response.isExpired();
			if (!cached)
			{
				NKFRequestContextImpl context = new NKFRequestContextImpl(verb, identifier, arguments, p.length > 3 ? p[3] : null, null, debug);
				endpoint.onRequest(context);
				response = context.getResponse();
				if (response != null && response.getExpiryFunction() != null)
					kept.put(key, response);
			}
			System.out.println(arg + " -> " + (response == null ? "no response" : response) + (cached ? " (cached)" : ""));
		}
	}
}
