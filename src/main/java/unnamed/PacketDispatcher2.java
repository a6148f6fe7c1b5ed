/*
 * Reads card-game packets and passes their contents to the hand screen and the game screen. setup
 * resets some screen state and registers the single static instance as the dispatcher in Config4.
 * accept reads two header bytes and drops the packet unless GameScreen2 matches them, then
 * switches on the packet type id and reads that type's body fields in a fixed order. An exception
 * while reading or dispatching is printed and the rest of the packet is dropped.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class PacketDispatcher2 extends PacketWriter2 implements Callback2
{
	private static PacketDispatcher2 instance;
	private static final long serialKey;
	
	static
	{
		// The two constants are XORed once at class load; setup uses only the low 32 bits of the
		// result.
		serialKey=0x345c864b55d20fe9L^0x574a9d6e55d20fedL;
		instance=new PacketDispatcher2();
	}
	
	public static void setup(final Object[] v)
	{
		GameScreen2.slotCount=(int)serialKey;
		CardGridScreen.currentMode=CardGridScreen.oneState;
		ItemGridScreen.setTitleAndScreen(new Object[]{new Integer(0),CardHandScreen.getInstance(new Object[0])});
		Config4.getInstance(new Object[0]).dispatcher=instance;
	}

	public final void accept(final Object[] v)
	{
		final PacketBuffer packet=(PacketBuffer)v[0];
		// When stop is true, each card loop below ends after reading its first byte.
		final boolean stop=BaseScreen.firstFlag();
		try
		{
			// The two header bytes come before any body field, so they must be read first.
			final byte first=packet.getDataReader(new Object[0]).readByte();
			final byte second=packet.getDataReader(new Object[0]).readByte();
			if(!GameScreen2.matchesState(new Object[]{new Integer(first),new Integer(second)}))
			{
				return;
			}
				switch(packet.typeId)
				{
					// Type 20 carries a dealer byte, up to 13 card bytes wrapped in Tweener, and a
					// round id; the dialog and highlights are cleared before the new round starts.
					case 20:
					{
						final byte dealer=packet.getDataReader(new Object[0]).readByte();
						final Vector cards=new Vector();
						for(int i=0;i<13;i++)
						{
							cards.addElement(new Tweener(packet.getDataReader(new Object[0]).readByte()));
							if(stop)
							{
								break;
							}
						}
						final int roundId=packet.getDataReader(new Object[0]).readInt();
						GameCanvas.closeDialog(new Object[0]);
						GameScreen2.clearHighlights(new Object[0]);
						CardHandScreen.getInstance(new Object[0]).startRound(new Object[]{new Integer(roundId),new Integer(dealer),cards});
						final Session2 session=Session2.getInstance(new Object[0]);
						// A failure to begin room 53 is ignored, so the pending packet is still
						// flushed.
						try
						{
							session.beginRoom(new Object[]{new Integer(53)});
						}
						catch(Exception e)
						{
						}
						session.flushPacket(new Object[0]);
						break;
					}
					case 21:
					{
						// Type 21 carries a round id, a count byte, that many cards and an int
						// value; a negative count makes the array allocation throw and drops the
						// packet.
						final int roundId=packet.getDataReader(new Object[0]).readInt();
						final byte count=packet.getDataReader(new Object[0]).readByte();
						byte[] cards=new byte[count];
						for(int i=0;i<count;i++)
						{
							cards[i]=packet.getDataReader(new Object[0]).readByte();
							if(stop)
							{
								break;
							}
						}
						final int value=packet.getDataReader(new Object[0]).readInt();
						// finished is set before the cards are dealt and the layout refreshed.
						GameScreen2.finished=true;
						CardHandScreen.getInstance(new Object[0]).dealCards(new Object[]{new Integer(roundId),cards,new Integer(value)});
						CardHandScreen.getInstance(new Object[0]).refreshLayout(new Object[0]);
						break;
					}
					case 49:
					{
						// Type 49 passes two ints and a boolean, in read order, to resume the
						// round.
						final int first1=packet.getDataReader(new Object[0]).readInt();
						final int second1=packet.getDataReader(new Object[0]).readInt();
						final boolean flag=packet.getDataReader(new Object[0]).readBoolean();
						CardHandScreen.getInstance(new Object[0]).resumeRound(new Object[]{new Integer(first1),new Integer(second1),new Boolean(flag)});
						break;
					}
					case 50:
					{
						// Type 50 always disables the hand and marks it ready; the round id and
						// card list are read only if bytes remain after the header.
						CardHandScreen.getInstance(new Object[0]).enabled=false;
						CardHandScreen.getInstance(new Object[0]);
						CardHandScreen.setReady(new Object[0]);
						if(packet.getDataReader(new Object[0]).available()>0)
						{
							final int roundId=packet.getDataReader(new Object[0]).readInt();
							final byte count=packet.getDataReader(new Object[0]).readByte();
							byte[] cards=new byte[count];
							for(int i=0;i<count;i++)
							{
								cards[i]=packet.getDataReader(new Object[0]).readByte();
								if(stop)
								{
									break;
								}
							}
							CardHandScreen.getInstance(new Object[0]).setPendingCards(new Object[]{new Integer(roundId),cards});
						}
						break;
					}
					case 51:
					{
						// Type 51 passes its four fields to applyOffset in read order.
						final int first1=packet.getDataReader(new Object[0]).readInt();
						final byte kind=packet.getDataReader(new Object[0]).readByte();
						final int offsetX=packet.getDataReader(new Object[0]).readInt();
						final int offsetY=packet.getDataReader(new Object[0]).readInt();
						CardHandScreen.getInstance(new Object[0]);
						CardHandScreen.applyOffset(new Object[]{new Integer(first1),new Integer(kind),new Integer(offsetX),new Integer(offsetY)});
						break;
					}
					case 53:
					{
						// Type 53 reads a round id and up to 13 cards; if reading fails, cards
						// becomes null and the hand is still marked ready, only without pending
						// cards.
						final int roundId=packet.getDataReader(new Object[0]).readInt();
						byte[] cards=new byte[13];
						try
						{
							int i=0;
							do
							{
								if(i>=13)
								{
									break;
								}
								cards[i]=packet.getDataReader(new Object[0]).readByte();
								i++;
							}
							while(!stop);
						}
						catch(Exception e)
						{
							cards=null;
						}
						try
						{
							GameCanvas.closeDialog(new Object[0]);
							CardHandScreen.getInstance(new Object[0]);
							CardHandScreen.setReady(new Object[0]);
							if(cards!=null)
							{
								CardHandScreen.getInstance(new Object[0]).setPendingCards(new Object[]{new Integer(roundId),cards});
							}
						}
						catch(Exception e)
						{
							// The exception is rethrown to the outer handler, which skips the hand
							// message below.
							throw passThrough(e);
						}
						// The hand message is added under this packet's round id.
						final String text=StringTable.handMessage;
						GameScreen2.addMessage(new Object[]{new Integer(roundId),text});
						break;
					}
					case 54:
					{
						// Type 54 carries one UTF string that the hand screen shows.
						final String text=packet.getDataReader(new Object[0]).readUTF();
						CardHandScreen.getInstance(new Object[0]).showMessage(new Object[]{text});
						break;
					}
					default:
						// Unknown type ids are ignored.
						return;
				}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Returns its argument so that callers can write throw passThrough(e).
	 */
	private static Exception passThrough(final Exception e)
	{
		return e;
	}
}
