/*
 * Routes each incoming packet by its typeId and decodes its fields in a fixed order. Most cases
 * hand the decoded values, boxed in Object arrays, to the shared MapEditor instance: level data
 * save and load, the palette, object removal, tile entries and save results. One case prompts on
 * the HUD screen, one passes a decoded unit to MainScreen, and two delegate to Config4.
 * registerInstance stores the singleton in Config4's dispatcher field. Unmatched type ids do
 * nothing, and any exception is caught and printed.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class CommandDispatcher extends PacketWriter2
implements Callback2 {

	/**
	 * Singleton that registerInstance hands to Config4; the class keeps no other visible state.
	 */
	public static CommandDispatcher INSTANCE = new CommandDispatcher();

	/**
	 * The argument array is ignored; Config4.getInstance is called with an empty array.
	 */
	public static void registerInstance(Object[] a) {
		Config4.getInstance(new Object[] {
		}).dispatcher = INSTANCE;
	}

	/**
	 * a[0] must be a PacketBuffer, and every case must read fields in the written order because
	 * each read advances the same data reader.
	 */
	public final void accept(Object[] a) {
		PacketBuffer packet = (PacketBuffer) a[0];
		boolean flagged = BaseScreen.isFlagged();
		try {
			switch(packet.typeId) {
				// Reads an int id and shows the prompt text with a SendPacketAction bound to this
				// dispatcher and that id.
				case -75: {
					int packetId = packet.getDataReader(new Object[] {
					}).readInt();
					MessageScreen screen = GameCanvas.hudScreen;
					screen.showItem2(new Object[] {
						StringTable.promptText,
						new SendPacketAction(this, packetId),
						new Integer(0)
					});
					return;
				}
				// Reads the level id, then an int length prefix that sizes the byte array (e.g. 4
				// gives a 4-byte array), then the bytes themselves.
				case -73: {
					short levelId = packet.getDataReader(new Object[] {
					}).readShort();
					byte[] levelData = new byte[packet.getDataReader(new Object[] {
					}).readInt()];
					packet.getDataReader(new Object[] {
					}).read(levelData);
					MapEditor editor = MapEditor.getInstance(new Object[] {
					});
					editor.saveLevelData(new Object[] {
						levelData,
						new Integer(levelId)
					});
					return;
				}
				case -67: {
					byte mode = packet.getDataReader(new Object[] {
					}).readByte();
					// Defaults reach openPalette unchanged when a branch below does not set them:
					// subType -1, amount 0, slots null.
					byte subType = -1;
					short amount = 0;
					Vector slots = null;
					readSlots: {
						// Mode 0 carries an amount and a sub type instead of a slot list
						if (mode == 0) {
							amount = packet.getDataReader(new Object[] {
							}).readShort();
							subType = packet.getDataReader(new Object[] {
							}).readByte();
							if (!flagged) {
								// Leaving the labelled block skips the slot list, so mode 0 passes
								// slots as null.
								break readSlots;
							}
						}
						// The slot list is a short count followed by an int id and a byte mode for
						// each slot.
						slots = new Vector();
						short slotCount = packet.getDataReader(new Object[] {
						}).readShort();
						int index = 0;
						while (index < slotCount) {
							Slot slot;
							(slot = new Slot()).id = packet.getDataReader(new Object[] {
							}).readInt();
							slot.mode = packet.getDataReader(new Object[] {
							}).readByte();
							slots.addElement(slot);
							++index;
							if (flagged) {
								break;
							}
						}
					}
					MapEditor editor = MapEditor.getInstance(new Object[] {
					});
					editor.openPalette(new Object[] {
						new Integer(mode),
						new Integer(subType),
						new Integer(amount),
						slots
					});
					return;
				}
				case -66: {
					// Offsets here are the raw bytes, without the ×24 scaling applied in case -65.
					MapObject2 placed = new MapObject2();
					placed.objectId = packet.getDataReader(new Object[] {
					}).readShort();
					placed.offsetY = packet.getDataReader(new Object[] {
					}).readByte();
					placed.offsetX = packet.getDataReader(new Object[] {
					}).readByte();
					Object[] args = new Object[] {
						placed
					};
					MapEditor editor = MapEditor.getInstance(new Object[] {
					});
					editor.removePlacedObject(args);
					return;
				}
				case -65: {
					// The type byte is widened to short here and narrowed back to byte when it is
					// boxed for loadLevelData.
					short levelType = (short) packet.getDataReader(new Object[] {
					}).readByte();
					int levelId = packet.getDataReader(new Object[] {
					}).readInt();
					short[] layers = new short[packet.getDataReader(new Object[] {
					}).readShort()];
					int layerIndex = 0;
					while (layerIndex < layers.length) {
						layers[layerIndex] = (short) packet.getDataReader(new Object[] {
						}).readByte();
						++layerIndex;
						if (flagged) {
							break;
						}
					}
					short background = (short) packet.getDataReader(new Object[] {
					}).readByte();
					Vector objects = new Vector();
					int objectIndex = 0;
					short objectCount = packet.getDataReader(new Object[] {
					}).readShort();
					while (objectIndex < objectCount) {
						MapObject2 object = new MapObject2();
						object.objectId = packet.getDataReader(new Object[] {
						}).readShort();
						// Each offset byte is scaled by 24, so a stored 3 becomes 72.
						object.offsetY = packet.getDataReader(new Object[] {
						}).readByte() * 24;
						object.offsetX = packet.getDataReader(new Object[] {
						}).readByte() * 24;
						object.transform = packet.getDataReader(new Object[] {
						}).readByte();
						objects.addElement(object);
						++objectIndex;
						if (flagged) {
							break;
						}
					}
					// The item list follows the objects in the packet, so it must be read only
					// after the object loop.
					Vector itemList = Config4.readItemList(new Object[] {
						packet
					});
					// Runs before loadLevelData.
					PacketHandler4.install(new Object[] {
					});
					Object[] args = new Object[] {
						new Integer((byte) levelType),
						new Integer(levelId),
						layers,
						new Integer((byte) background),
						objects,
						itemList
					};
					MapEditor editor = MapEditor.getInstance(new Object[] {
					});
					editor.loadLevelData(args);
					return;
				}
				case -43: {
					// A short count, then for each entry a UTF label and two ints.
					ConfigEntry[] entries = new ConfigEntry[packet.getDataReader(new Object[] {
					}).readShort()];
					int index = 0;
					while (index < entries.length) {
						entries[index] = new ConfigEntry();
						entries[index].label = packet.getDataReader(new Object[] {
						}).readUTF();
						entries[index].first = packet.getDataReader(new Object[] {
						}).readInt();
						entries[index].second = packet.getDataReader(new Object[] {
						}).readInt();
						++index;
						if (flagged) {
							break;
						}
					}
					MapEditor editor = MapEditor.getInstance(new Object[] {
					});
					editor.setTileEntries(new Object[] {
						entries
					});
					return;
				}
				case -46: {
					short code = packet.getDataReader(new Object[] {
					}).readShort();
					String text = packet.getDataReader(new Object[] {
					}).readUTF();
					MapEditor editor = MapEditor.getInstance(new Object[] {
					});
					editor.onSaveResult(new Object[] {
						new Integer(code),
						text
					});
					return;
				}
				case 51: {
					MainScreen screen = MainScreen
					.getInstance(new Object[] {
					});
					// PacketHandler4 decodes the unit from the rest of the packet.
					Slot unit = PacketHandler4
					.readSpriteData(new Object[] {
						packet
					});
					screen.onUnitSelected(new Object[] {
						unit
					});
					return;
				}
				case 77:
					Config4.handleNotice(new Object[] {
						packet
					});
					// break has the same effect as the return statements above, since nothing
					// follows the switch.
					break;
				case 76:
					Config4.handleUpdate(new Object[] {
						packet
					});
					break;
			}
		} catch (Exception e) {
			// A packet that fails mid-read is dropped after the trace is printed.
			e.printStackTrace();
		}
	}
}
