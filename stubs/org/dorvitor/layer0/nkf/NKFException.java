// Stand-in for the host kernel's API.
package org.dorvitor.layer0.nkf;

public class NKFException extends Exception
{
}
