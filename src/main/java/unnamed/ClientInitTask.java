/*
 * Runnable that starts client setup, with no arguments, when run.
 */
package unnamed;

final class ClientInitTask implements Runnable
{
	public void run()
	{
		ClientSetup.init(new Object[0]);
	}
}
