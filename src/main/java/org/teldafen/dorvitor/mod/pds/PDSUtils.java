package org.teldafen.dorvitor.mod.pds;

public class PDSUtils
{
	/**
	 * Convenience method to create a Golden Thread.
	 * <p>
	 * The result has the form "gt:pds:instance:zone:identifier".
	 * @param instance the instance string of the pds
	 * @param zone the zone to which the pds belongs
	 * @param identifier the PDS identifier
	 * @return The golden thread string 
	 */
	protected static String getGoldenThread(String instance, String zone, String identifier)
	{
		// For instance "i1", zone "z" and identifier "x" the result is "gt:pds:i1:z:x".
		StringBuilder sb = new StringBuilder(128);
		sb.append("gt:pds:");
		sb.append(instance);
		sb.append(':');
		sb.append(zone);
		sb.append(':');
		sb.append(identifier);
		return sb.toString();
	}
}
