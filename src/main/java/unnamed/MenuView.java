/*
 * Base menu view that owns three soft-key action items (left, down, right) and static layout
 * metrics and input counters shared by every view. Each update call reads a pointer release and
 * consumed key codes, and sends the chosen item through activate or dispatchItem. dispatchItem
 * runs the item's listener, passes its code to a handler, or falls back to showItem on
 * OptionsCanvas or on this view. Pointer releases on corner hit areas also toggle
 * SettingsCanvas.dirty and relayout the canvas. paint resets the clip and passes the three items
 * to resourceLoader.kick, while the on* hooks here only unpack their arguments.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

public class MenuView {
	/**
	 * Multiplies the 50-pixel corner hit squares in update, so a scale of 2 gives a 100-pixel
	 * square.
	 */
	public static int scale = 1;
    public static int itemCount = 0;
    
    public static int lastMode = 0;
    
    public static int height = 0;
    public static int lineHeight, tileSize = 1, padding, itemHeight, rowHeight, fontHeight, lineGap, bottomInset, textHeight, headerFontHeight;

    private static boolean enabled = false;

	public static byte lastKey;
    public static byte holdKey;
    public static byte pressedKey;
    public static byte itemCode;

    /**
     * Any of the three items may be null; activate and dispatchItem do nothing for a null item.
     */
    public ActionItem leftItem;
	public ActionItem downItem;
	public ActionItem rightItem;
    public boolean dirty;

    /**
     * Remembers that the corner toggle hid TextInput, so a later toggle can show it again.
     */
    public static boolean pendingFlag;
	
	static {
        // Runs once at class load and starts with the view enabled and all press counters at zero.
        setEnabled(true);
        pendingFlag = false;
        pressState = 0;
        holdCount = 0;
        repeatCount = 0;
	}

	public void onShow(Object[] args) {
	}

    /**
     * Casts args[0] to Integer, so callers must pass a non-null Integer first.
     */
    public void onKey(Object[] args) {
		int keyCode = ((Integer)args[0]).intValue();
	}

	public void onPointerDragged(Object[] args) {
		int x = ((Integer)args[0]).intValue();
		int y = ((Integer)args[1]).intValue();
	}
	
	public void onScrollChanged(Object[] args) {
		int scrollIndex = ((Integer)args[0]).intValue();
	}

	/**
	 * This is the fallback target of dispatchItem and expects Integer code and param.
	 */
	public void showItem(Object[] args) {
		int code = ((Integer)args[0]).intValue();
		int param = ((Integer)args[1]).intValue();
	}

    private void activate(Object[] args) {
		ActionItem item = (ActionItem)args[0];
		if (item != null) {
            // Clearing both flags marks the pointer event consumed for any later check of those
            // flags.
            GameCanvas.pointerPressedFlag = false;
            GameCanvas.pointerReleasedFlag = false;
            GameCanvas.closeDialog(new Object[]{});
			dispatchItem(new Object[]{item});
		}
	}

	public void onHide(Object[] args) {
	}

    private static byte pressState;
    private static byte holdCount;
    private static byte repeatCount;
	public void update(Object[] args) {
        // Handle pointer press
        boolean pressed = Input.isPressed();
        if (GameCanvas.pointerReleasedFlag) {
            if (GameCanvas.pointInRect(new Object[]{new Integer(0),
                            new Integer(GameCanvas.sceneSlots[0].y),
                            new Integer(GameCanvas.screenWidth - 1),
                            new Integer(GameCanvas.extraHeight)})) {
                // The result 0, 1 or 2 picks the left, down or right item. When stateIndex is 0
                // and nothing is pressed, the cases fall through: result 0 activates left, then
                // down, then right. When stateIndex is not 0, nothing is activated.
                switch (GameCanvas.resourceLoader.measureWidth(new Object[0])) {
                case 0:
                    if (GameCanvas.stateIndex == 0) {
                        this.activate(new Object[]{leftItem});
                        if (pressed) {
                            break;
                        }
                    } else {
                        break;
                    }
                    // No break if it is not pressed
                case 1:
                    if (GameCanvas.stateIndex == 0) {
                        this.activate(new Object[]{downItem});
                        if (pressed) {
                            break;
                        }
                    } else {
                        break;
                    }
                    // No break if it is not pressed
                case 2:
                    if (GameCanvas.stateIndex == 0) {
                        this.activate(new Object[]{rightItem});
                    }
                    break;
                default:
                    break;
                }
            }
            // The press counters are zeroed on every processed pointer release, whether or not an
            // item was hit.
            pressState = 0;
            holdCount = 0;
            repeatCount = 0;

            // Toggle menu open/close
            if (GameCanvas.canInteractWithMenu(new Object[0])) {
                // The hit area is the top-right square: with screenWidth 240 and scale 1, it spans
                // x 190 to 239 and y 0 to 49.
                if (GameCanvas.isPointerInRect(new Object[]{new Integer(GameCanvas.screenWidth - 50*MenuView.scale),
                        new Integer(0),
                        new Integer(50*MenuView.scale),
                        new Integer(50*MenuView.scale)})) {
                    // When dirty is false and TextInput is hidden, dirty is only flipped. When
                    // TextInput is visible, it is hidden and pendingFlag is set, and it is
                    // restored at once unless pressed. When dirty is true, a pending TextInput is
                    // shown again.
                    toggle: {
                        if (!SettingsCanvas.dirty) {
                            if (!TextInput.visible) {
                                break toggle;
                            }
                            pendingFlag = true;
                            TextInput.visible = false;
                            if (pressed) {
                                break toggle;
                            }
                        }
                        if (pendingFlag) {
                            TextInput.visible = true;
                            pendingFlag = false;
                        }
                    }
                    SettingsCanvas.dirty = !SettingsCanvas.dirty;
                    // The canvas relayouts after the flag flips.
                    GameCanvas.instance.sizeChanged(0, 0);
                    GameCanvas.pointerReleasedFlag = false;
                }

                if (DebugToDeath.level == 9) {
                    if (GameCanvas.isPointerInRect(new Object[]{new Integer(50),
                            new Integer(0),
                            new Integer(50*MenuView.scale),
                            new Integer(50*MenuView.scale)})) {
                        // When dirty is false, dirty is set, settings item 4 is zeroed, the canvas
                        // resizes and touch control is activated. On the main screen,
                        // OptionsCanvas is also bound to it and activated. When not pressed,
                        // control falls through and undoes dirty and OptionsCanvas, but touch
                        // control stays active. When dirty is true, dirty is switched off.
                        debugToggle: {
                            if (!SettingsCanvas.dirty) {
                                SettingsCanvas.dirty = true;
                                SettingsCanvas.getInstance(new Object[0]).itemValues[4] = 0;
                                GameCanvas.instance.resize(new Object[0]);
                                GameCanvas.touchController.active = true;
                                if (GameCanvas.currentScreen != MainScreen.getInstance(new Object[0])) {
                                    break debugToggle;
                                }
                                OptionsCanvas.getInstance(new Object[0]).listener = MainScreen.getInstance(new Object[0]); 
                                OptionsCanvas.active = true;
                                if (pressed) {
                                    break debugToggle;
                                }
                            }
                            SettingsCanvas.dirty = false;
                            SettingsCanvas.getInstance(new Object[0]).itemValues[4] = 0;
                            GameCanvas.instance.resize(new Object[0]);
                            if (GameCanvas.currentScreen == MainScreen.getInstance(new Object[0])) {
                                OptionsCanvas.active = false;
                            }
                        }
                        // The release is consumed whether or not the debug square toggled
                        // anything.
                        GameCanvas.pointerReleasedFlag = false;
                    }
                }
            }
        }

        // Handle keyboard
        if (GameCanvas.consumeKey(new Object[]{new Integer(5)})) {
            // Key 5 prefers downItem and falls back to leftItem only when this view is the popup
            // screen. Otherwise it does nothing, and keys 12 and 13 are not checked on that call.
            if (downItem != null) {
                GameCanvas.closeDialog(new Object[0]);
                dispatchItem(new Object[]{downItem});
                return;
            }
            if (GameCanvas.popupScreen == this) {
                this.dispatchItem(new Object[]{leftItem});
                return;
            }
        } else {
            if (GameCanvas.consumeKey(new Object[]{new Integer(12)})) {
                this.dispatchItem(new Object[]{leftItem});
                return;
            }
            // On touch platforms, a stored release of key 13 also counts as a press and is
            // cleared, so it fires only once.
            if (GameCanvas.isTouchPlatform) {
                if (GameCanvas.consumeKey(new Object[]{new Integer(13)}) ||
                    GameCanvas.releasedKeys[13]) {
                    GameCanvas.releasedKeys[13] = false;
	                this.dispatchItem(new Object[]{rightItem});
	                return;
                }
            } else if (GameCanvas.consumeKey(new Object[]{new Integer(13)})) {
                // No return is needed here because this is the last step of update.
                this.dispatchItem(new Object[]{rightItem});
            }
        }
	}

	/**
	 * The item's listener comes first, then its handler, then OptionsCanvas when that is active,
	 * and finally this view's showItem with the item's code and param.
	 */
	public final void dispatchItem(Object [] args) {
		ActionItem item = (ActionItem) args[0];
		if (item != null) {
			if (item.listener != null) {
				item.listener.execute(new Object[0]);
			} else if (item.handler != null) {
				// A handler receives only the item's code, passed through onScrollChanged, and not
				// its param.
				item.handler.onScrollChanged(new Object[] { new Integer(item.code)});
            } else if (OptionsCanvas.active) {
                OptionsCanvas.getInstance(new Object[0]).showItem(
                        new Object[]{new Integer(item.code), new Integer(item.param)});
            } else {
				showItem(new Object[]{new Integer(item.code), new Integer(item.param)});
			}
		}
	}

    public static void setEnabled(boolean flag) {
        MenuView.enabled = flag;
    }

	public static boolean isEnabled() {
		return enabled;
	}

	public static boolean isDisabled() {
		return !isEnabled();
	}
	
	public void paint(Object [] args) {
		Graphics g = (Graphics)args[0];
        GameCanvas.resetClip(new Object[]{g});
        // All three items are passed, including null ones, for the loader to draw.
        GameCanvas.resourceLoader.kick(new Object[]{g, leftItem, downItem, rightItem});
	}
}
