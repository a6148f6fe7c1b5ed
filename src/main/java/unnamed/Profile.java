/*
 * Plain data holder of three public strings, without behaviour.
 */
package unnamed;

public final class Profile
{
  public String title;
  public String url;
  public String path;
}
