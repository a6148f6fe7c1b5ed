/*
 * Plain record of public fields that other code fills in. The constructor sets none of them.
 */
package unnamed;

import java.util.Vector;

public final class Entry
{
    public String name;
    public String title;
    public String version;
    public String subtitle;
    public String hint;
    public int count;
    public Vector items;
    
    public Entry(final Config4 config4) {
        super();
    }
}
