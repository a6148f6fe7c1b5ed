package unnamed;

import main.GameCanvas;

final class NumberInputHandler2 implements TaskHandler {

    /**
     * 카드 그리드 화면
     */
    private CardGridScreen screen;

    /**
     * 생성자
     * @param screen 카드 그리드 화면
     */
    NumberInputHandler2(CardGridScreen screen) {
        this.screen = screen;
    }

    /**
     * 입력된 숫자를 화면에 설정한 뒤 다음 단계를 연다. 숫자가 아니면 아무것도 하지 않는다.
     */
    public final void execute(Object[] args) {
        try {
            int count = Integer.parseInt(GameCanvas.hudScreen.getText(new Object[0]));
            screen.counter = count;
        } catch (Exception e) {
            return;
        }
        screen.openTutorial(new Object[0]);
    }

}
