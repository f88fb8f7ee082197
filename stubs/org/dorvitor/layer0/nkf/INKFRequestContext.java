// Stand-in for the host kernel's API.
package org.dorvitor.layer0.nkf;

public interface INKFRequestContext
{
	INKFRequestReadOnly getThisRequest();

	IKernelContext getKernelContext();

	INKFResponse createResponseFrom(Object aRepresentation);

	interface IKernelContext
	{
		IKernel getKernel();
	}

	interface IKernel
	{
		boolean inDebug();
	}
}
