/*
 * A single shared dialog with a text box at the bottom of the screen. open feeds in the first key,
 * and turns the static active flag on, storing the listener, only if that key produced text. While
 * active, appendKey passes further keys to the box. showItem 0 clears the box, and showItem 1
 * hands the text to the listener's onInput at most once every two seconds. dismiss clears the box
 * and, when the settings are dirty, resets one settings value and resizes the canvas.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// 底部带文字输入框的对话框, 确认后把输入的文字交给监听者.
public final class OptionsCanvas extends MenuView {

	public static OptionsCanvas instance;
	
	
	// 文字输入框.
	public TextInput textBox;

	
	// 目前画面是否有专用的对话框.
	public static boolean active = false;

	// 接收ok之后的动作.
	public Lifecycle listener;

	// 文字输入的处理时间.
	private long lastEventTime;
	// 两次确认之间的最短间隔(毫秒).
	private static final long minEventInterval = 2000L;

	// 初始化指令与文字输入框.
	protected OptionsCanvas() {
		// 设定指令.
		leftItem = new ActionItem(StringTable.cmdClear, 0);
		// The ids 0 and 1 are the indices showItem switches on: 0 clears and 1 confirms.
		downItem = new ActionItem(StringTable.cmdConfirm, 1);
		// 初始文句输入框.
		this.textBox = new TextInput();
		this.textBox.autoHide = false;
		textBox.setFocus(new Object[] {new Boolean(true)});
		// layout runs before centering because it sets the maxWidth that the centering below uses.
		this.layout(new Object[] {});

		// 移到屏幕中央.
		this.textBox.viewX = (GameCanvas.screenWidth - this.textBox.maxWidth) / 2;
		// 设定输入框的最大长度.
		this.textBox.setMaxLength(new Object[] {new Integer(40)});
		// 右键使用输入框提供的指令.
		rightItem = this.textBox.getEditor(new Object[] {});
	}

	// 单例模式.
	public static OptionsCanvas getInstance(Object[] args) {
		return instance == null ? instance = new OptionsCanvas() : instance;
	}

	public final void layout(Object[] args) {
		// 对准到底.

		textBox.viewY = GameCanvas.canvasHeight - GameCanvas.extraHeight - textBox.baseY - 5;
		// When the level screen is ready, the box sits a further 2 * scale pixels higher.
		if (LevelSelectScreen.ready) {
			textBox.viewY -= 2 * MenuView.scale;
		}
		// 设定输入框最大的象素.
		textBox.maxWidth = GameCanvas.screenWidth - 10;
	}

	// 接收打键盘输入文句.
	public final void appendKey(Object[] args) {
		int c = ((Integer)args[0]).intValue();

		// Keys are dropped until open has activated the dialog.
		if (active) {
			textBox.handleKey(new Object[] {new Integer(c)});
		}
	}

	// 开用此对话框.
	public final void open(Object[] args) {
		int key = ((Integer)args[0]).intValue();
		Lifecycle listener = (Lifecycle)args[1];

		// 如果目前没有其它对话框, 则显示此对话框, 并允许输入文句.
		if (GameCanvas.activeDialog == null) {
			// 先把目前按键的值传入.
			textBox.handleKey(new Object[] {new Integer(key)});

			// If the first key left the box empty, the dialog stays inactive and the previous
			// listener is kept, but layout still runs.
			if (!textBox.getText(new Object[] {}).equals("")) {
				this.listener = listener;
				active = true;
			}

			this.layout(new Object[] {});
		}
	}

	public final void update(Object[] args) {
		boolean returnAfter = BaseScreen.updateFlag();

		// 更新文句输入框.
		textBox.update(new Object[] {});
		boolean doSuperUpdate = returnAfter;
		// Here the command items go to the resource loader, and the base update runs only if
		// updateFlag returned true.
		if (LevelSelectScreen.ready && GameCanvas.stateIndex != 0) {
			GameCanvas.resourceLoader.gather(new Object[] {leftItem, downItem, rightItem});
			if (!doSuperUpdate)
				return;
		}
		super.update(new Object[] {});
	}

	public final void paint(Object[] args) {
		Graphics g = (Graphics)args[0];
		boolean returnAfter = BaseScreen.paintFlag();
		boolean doSuperPaint = returnAfter;
		if (LevelSelectScreen.ready) {
			// The base paint runs only when paintFlag is false; the text box is painted last so it
			// draws on top.
			LevelSelectScreen.paintOverlay(new Object[] {g, leftItem, downItem, rightItem});
			if (!doSuperPaint)
				super.paint(new Object[] {g});
		} else {
			super.paint(new Object[] {g});
		}
		textBox.paint(new Object[] {g});
	}

	public final void dismiss(Object[] args) {
		// 清空文字输入框.
		this.textBox.setText(new Object[] {""});

		// 直接除去专用对话框.
		active = false;
		textBox.setFocus(new Object[] {new Boolean(true)});

		if (LevelSelectScreen.ready && SettingsCanvas.dirty) {
			// 清除标志, 并重设第五个选项的值.
			SettingsCanvas.dirty = false;
			SettingsCanvas.getInstance(new Object[] {}).itemValues[4] = 0;

			GameCanvas.instance.resize(new Object[] {});
		}
	}

	public final void showItem(Object[] args) {
		int index = ((Integer)args[0]).intValue();
		int keyCode = ((Integer)args[1]).intValue();

		switch (index) {
		case 0: // 清空.
			this.textBox.setText(new Object[] {""});
			// 直接除去专用对话框.
			active = false;
			textBox.setFocus(new Object[] {new Boolean(true)});
			return;

		case 1: // 确认键.
			long time = System.currentTimeMillis();
			// 时间标志之前还未到限制值, 不进行处理.
			if (time - lastEventTime < minEventInterval) {
				return;
			}
			// 直接除去专用对话框.
			if (this.listener != null) {
				this.listener.onInput(new Object[] {this.textBox.getText(new Object[] {})});
				this.textBox.setText(new Object[] {""});
				active = false;
				textBox.setFocus(new Object[] {new Boolean(true)});
				// 更新事件时间.
				lastEventTime = time;
			}
			return;
		}
	}
}
