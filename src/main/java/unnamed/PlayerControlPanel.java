package unnamed;

/**
 * The player's control panel: its lock is reported to the operator-panel listener.
 */
public class PlayerControlPanel {
    public interface OperatorPanelListener {
        /**
         * locked is the panel's new lock state.
         */
        void operatorPanel(boolean locked);
    }
}
