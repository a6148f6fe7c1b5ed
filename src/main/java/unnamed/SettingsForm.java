/*
 * Builds a settings form from values in GameStateStore, shows it, and later writes the edited
 * values back. show reloads the store from the server, builds the form, attaches a
 * MenuCommandListener4 and makes the form current. Fields and commands are kept in statics, so
 * saveSettings and the command getters can reach the form most recently built.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;

public class SettingsForm extends ChoiceBuilder {

	/**
	 * Set in the static initializer from DebugToDeath.instance.
	 */
	private static Display display;
	private static Command okCommand;
	private static Command backCommand;
	private static TextField hostField;
	private static TextField portField;
	private static TextField timeoutField;
	private static TextField sessionField;
	private static TextField keyField;
	private static TextField intervalField;
	private static TextField regionField;
	private static ChoiceGroup optionsGroup;
	private static ChoiceGroup modeGroup;
	private static final String[] strings;

	public static void show(Object[] a) {
		// Loading must come before buildForm so the fields start from the fetched values.
		GameStateStore.loadStateFromServer(new Object[] {
		});
		Form form = buildForm(new Object[] {
		});
		form.setCommandListener(
			new MenuCommandListener4()
		);
		display.setCurrent(form);
	}

	private static Form buildForm(Object[] a) {
		Form form = new Form(strings[6]);
		String hostName = GameStateStore.hostName;
		hostField = createTextField(new Object[] {
			strings[24],
			hostName,
			new Integer(200),
			new Integer(0)
		});
		String authToken = GameStateStore.authToken;
		portField = createTextField(new Object[] {
			strings[3],
			authToken,
			new Integer(200),
			new Integer(0)
		});
		String retryLevel = String.valueOf(GameStateStore.retryLevel);
		timeoutField = createTextField(new Object[] {
			strings[0],
			retryLevel,
			new Integer(10),
			new Integer(2)
		});
		String sessionCount = String.valueOf(GameStateStore.sessionCount);
		sessionField = createTextField(new Object[] {
			strings[4],
			sessionCount,
			new Integer(10),
			new Integer(2)
		});
		String regionCode = GameStateStore.regionCode;
		regionField = createTextField(new Object[] {
			strings[15],
			regionCode,
			new Integer(300),
			new Integer(0)
		});
		// The state only decides whether the priority-127 check still runs after the priority-0
		// group is built.
		int state = ChoiceBuilder.getState();
		Object[] keyArgs = new Object[] {
			strings[8],
			GameStateStore.displayLabel,
			new Integer(200),
			new Integer(0)
		};
		keyField = createTextField(keyArgs);
		String[] optionLabels = new String[] {
			strings[1],
			strings[5]
		};
		String optionsTitle = strings[17];
		optionsGroup = createChoiceGroup(new Object[] {
			optionsTitle,
			optionLabels,
			new Integer(2),
			new Integer(0)
		});
		ChoiceGroup group = optionsGroup;
		boolean[] flagStates = GameStateStore.flagStates;
		// Pre-selects the option boxes from the stored flag array.
		applySelection(new Object[] {
			group,
			flagStates
		});
		String userIndex = String.valueOf(GameStateStore.userIndex);
		intervalField = createTextField(new Object[] {
			strings[11],
			userIndex,
			new Integer(10),
			new Integer(2)
		});
		modeSelection: {
			// Priority 0 gives a three-option mode group and priority 127 gives an eight-option
			// one; both start with totalFlags selected.
			if (AppBootstrap.getPriority(new Object[] {}
				) == 0) {
				String[] modeLabels = new String[] {
					strings[12],
					strings[16],
					strings[7]
				};
				String modeTitle = strings[21];
				int selectedMode = GameStateStore.totalFlags;
				modeGroup = createChoiceGroup(new Object[] {
					modeTitle,
					modeLabels,
					new Integer(1),
					new Integer(selectedMode)
				});
				if (state == 0) {
					break modeSelection;
				}
			}

			if (AppBootstrap.getPriority(new Object[] {}
				) == 127) {
				String[] modeLabels = new String[] {
					strings[25],
					strings[10],
					strings[13],
					strings[22],
					strings[19],
					strings[2],
					strings[23],
					strings[14]
				};
				String modeTitle = strings[18];
				int selectedMode = GameStateStore.totalFlags;
				modeGroup = createChoiceGroup(new Object[] {
					modeTitle,
					modeLabels,
					new Integer(1),
					new Integer(selectedMode)
				});
			}
		}

		// Append order sets the on-screen order, so the region field appears after the options
		// group even though it is created before it.
		form.append(hostField);
		form.append(portField);
		form.append(timeoutField);
		form.append(sessionField);
		form.append(optionsGroup);
		form.append(regionField);
		form.append(keyField);
		form.append(intervalField);
		form.append(modeGroup);
		// In MIDP, type 4 is Command.OK and type 2 is Command.BACK; both have empty labels.
		okCommand = new Command("", 4, 1);
		backCommand = new Command("", 2, 2);
		form.addCommand(okCommand);
		form.addCommand(backCommand);
		return form;
	}

	private static void saveFields(Object[] a) {
		GameStateStore.hostName = hostField.getString();
		GameStateStore.authToken = portField.getString();
		// Integer.parseInt throws NumberFormatException on empty or non-numeric text, leaving the
		// assignments above already applied.
		GameStateStore.retryLevel = Integer.parseInt(timeoutField.getString());
		GameStateStore.sessionCount = Integer.parseInt(sessionField.getString());
		GameStateStore.regionCode = regionField.getString();
		GameStateStore.displayLabel = keyField.getString();
		GameStateStore.userIndex = Integer.parseInt(intervalField.getString());
		// A fresh array sized to the option count, which getSelectedFlags fills below.
		GameStateStore.flagStates = new boolean[optionsGroup.size()];
		GameStateStore.totalFlags = modeGroup.getSelectedIndex();
		optionsGroup.getSelectedFlags(GameStateStore.flagStates);
	}

	/**
	 * Lets the listener tell which command was pressed.
	 */
	static Command getOkCommand(Object[] a) {
		return okCommand;
	}

	static void saveSettings(Object[] a) {
		saveFields(new Object[] {
		});
	}

	static Display getDisplay(Object[] a) {
		return display;
	}

	static Command getBackCommand(Object[] a) {
		return backCommand;
	}

	// Decodes the packed string table in two passes with different keys
	static {
		// The 26 slots match the indices 0 to 25 that buildForm reads.
		String[] decoded = new String[26];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\b';
		int offset = -1;
		int key = 11;
		boolean secondPass = false;
		while (packed.length() > 0) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 89;
						break;
					case 1:
						mask = 46;
						break;
					case 2:
						mask = 49;
						break;
					case 3:
						mask = 44;
						break;
					case 4:
						mask = 76;
						break;
					case 5:
						mask = 10;
						break;
					default:
						mask = 24;
						break;
				}
				// XOR with the same key and mask is its own inverse.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < packedLength) {
				// The next chunk's length is stored as a single char right after the current
				// chunk.
				chunkLength = packed.charAt(offset);
				continue;
			}
			// Once the second table is exhausted, the loop stops; otherwise it restarts on the
			// second packed string with key 109 and chunk length 23.
			if (secondPass) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '\u0017';
			offset = -1;
			key = 109;
			secondPass = true;
		}
		strings = decoded;
		display = Display.getDisplay(DebugToDeath.instance);
	}
}
