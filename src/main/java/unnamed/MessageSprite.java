/*
 * Menu entry for a list in MenuScreen6. When the menu is visible and its index is the selected
 * one, showDetails clears popups, picks a tile from type or altType by display mode and a flag,
 * searches for a unit of that tile on the main screen, and adds the message, an optional detail
 * line and an optional cost line. paint draws a tile picked the same way, centred in a menu cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

final class MessageSprite extends ActionItem
{
	private int index=0;
	private String message;
	private String detail;
	private short type;
	private short altType;
	private int amount;
	private static final String suffix;
	
	static
	{
		final char[] chars="".toCharArray();
		int i=0;
		// XOR-decodes the stored text; the first character is always processed
		if (i<chars.length) do
		{
			int key;
			switch(i%7)
			{
				case 0:
					key=58;
					break;
				case 1:
					key=62;
					break;
				case 2:
					key=28;
					break;
				case 3:
					key=35;
					break;
				case 4:
					key=64;
					break;
				case 5:
					key=98;
					break;
				default:
					key=93;
					break;
			}
			chars[i]=(char)(chars[i]^(49^key));
			i++;
		}
		while(i<chars.length);
		// The interned result is the text placed after the formatted cost in the cost line.
		suffix=new String(chars).intern();
	}
	
	/**
	 * The handler goes to the base item; the other stored values feed showDetails and paint.
	 */
	public MessageSprite(final MapEditor editor,final String label,final TaskHandler handler,final int index,final String message,final short type,final short otherType,final String detail,final int amount,final String note,final short altType)
	{
		super(label,handler);
		this.index=index;
		this.message=message;
		this.type=type;
		this.detail=detail;
		this.amount=amount;
		this.altType=altType;
	}

	public final void showDetails(final Object[] g)
	{
		final boolean flag=BaseScreen.firstFlag();
		if(MenuScreen6.visible && index==MenuScreen6.selectedIndex)
		{
			MenuScreen6.clearPopups(new Object[0]);
			// Uses type only when display mode is 1 and flag is false; in every other case the
			// tile comes from altType.
			Drawable2 tile;
			choose:
			{
				if(DebugToDeath.config.displayMode==1)
				{
					tile=GameStore.getTile(new Object[]{new Integer(type)});
					if(!flag)
					{
						break choose;
					}
				}
				tile=GameStore.getTile(new Object[]{new Integer(altType)});
			}
			// A tile whose id is -1 skips the unit search, but the messages below are still added.
			if(tile.id!=-1)
			{
				if(DebugToDeath.config.displayMode==1)
				{
					MainScreen.getInstance(new Object[0]);
					MainScreen.findUnitOfType(new Object[]{tile});
					if(flag)
					{
						MainScreen.getInstance(new Object[0]);
						MainScreen.findUnitOfType(new Object[]{tile});
					}
				}
				else
				{
					MainScreen.getInstance(new Object[0]);
					MainScreen.findUnitOfType(new Object[]{tile});
				}
			}
			MenuScreen6.addMessage(new Object[]{message});
			// A null detail adds no line, so the list holds one line fewer.
			if(detail!=null)
			{
				MenuScreen6.addMessage(new Object[]{detail});
			}
			// Only a negative amount leaves out the cost line; zero still prints one.
			if(amount>=0)
			{
				// Cost prefix, then the formatted amount, then the suffix; for an amount of 500
				// the formatted 500 sits between the two.
				final StringBuffer buffer=new StringBuffer().append(StringTable.costPrefix);
				final String text=buffer.append(GameCanvas.formatNumber(new Object[]{new Integer(amount)})).append(suffix).toString();
				MenuScreen6.addMessage(new Object[]{text});
			}
		}
	}

	public final void paint(final Object[] v)
	{
		final Graphics graphics=(Graphics)v[0];
		final int x=((Integer)v[1]).intValue();
		final int y=((Integer)v[2]).intValue();
		final boolean flag=BaseScreen.secondFlag();
		// Unlike showDetails, type is used when display mode is 1 and the second flag is true;
		// otherwise altType.
		Drawable2 tile;
		choose:
		{
			if(DebugToDeath.config.displayMode==1)
			{
				tile=GameStore.getTile(new Object[]{new Integer(type)});
				if(flag)
				{
					break choose;
				}
			}
			tile=GameStore.getTile(new Object[]{new Integer(altType)});
		}
		// Centres the tile in a square cell: with cellSize 20 and x 40 the draw point is x 50.
		final int centerX=x+(MenuScreen6.cellSize/2);
		final int centerY=y+(MenuScreen6.cellSize/2);
		tile.draw(new Object[]{graphics,new Integer(centerX),new Integer(centerY),new Integer(0),new Integer(3)});
	}
}
