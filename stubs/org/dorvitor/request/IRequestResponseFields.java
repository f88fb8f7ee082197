// Stand-in for the host kernel's API: the headers of a request or response.
package org.dorvitor.request;

public interface IRequestResponseFields
{
}
