/*
 * Map object holding a label and a counter that tick advances by one per call, dropping it back to
 * -20 once it passes a threshold.
 */
package unnamed;

public final class Cycler extends MapObject {
    public String label;
    public int count;
    public int limit;
    private int step;
    public int offset;
    public String tag;
    public Cycler(){step=1;count=0;offset=0;}
    public Cycler(String text,int limit){step=1;count=0;offset=0;this.label=text;this.limit=limit;}
    /**
     * The x argument is stored in offsetY and y in offsetX.
     */
    public Cycler(int x,int y,String text){step=1;count=0;offset=0;this.offsetY=x;this.offsetX=y;this.label=text;}
    /**
     * The threshold is limit minus obj[0]: with limit 100 and 10 passed, count 91 becomes -20.
     */
    public final void tick(Object[] obj){
        int i=(Integer)obj[0];
        count+=step;
        // restarts below zero once the limit is passed
        if(count>limit-i)
            count=-20;
    }
}
