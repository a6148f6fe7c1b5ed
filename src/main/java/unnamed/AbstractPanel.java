package unnamed;

public abstract class AbstractPanel extends MenuView {

}
