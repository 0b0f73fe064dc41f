/*
 * dispose passes true to releaseResources on its first call and false afterwards, then marks the
 * object disposed; finalize also calls dispose.
 */
package LanriLor;

public class ManagedResource extends ResourceBase
{
	protected ManagedResource(Object handle)
	{
		super(handle);
	}

	@Override
	public void finalize() throws Throwable
	{
		dispose();
		super.finalize();
	}

	public void dispose()
	{
		try
		{
			releaseResources(!disposed);
		}
		finally
		{
			disposed = true;
		}
	}

	public void releaseResources(boolean disposing)
	{
		// subclasses override this to free what they hold
	}
}
