/*
 * Leaves SessionGuard activated only when Settings.status is 0 and the token is null; every other
 * case ends with deactivate.
 */
package unnamed;

class ScreenCommand implements TaskHandler
{
  private final CommandOwner screen;

  ScreenCommand(CommandOwner screen)
  {
    this.screen = screen;
  }

  public void execute(Object[] nanko)
  {
    String res = Settings.getToken();

    if (Settings.status == 0)
    {
      SessionGuard.activate(new Object[] {  });

      if (res == null)
        return;
    }

    SessionGuard.deactivate(new Object[] {  });
  }
 }
