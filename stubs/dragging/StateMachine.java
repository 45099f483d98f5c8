// Stand-in for the view drag helper's drag state; only the member the dead branch of DispatchRunnable calls.
package dragging;

public class StateMachine {
    /** 0 idle, 1 dragging, 2 settling. */
    public int state;

    /**
     * Only stores the value; ViewDragHelper's setDragState also reports a change to its callback.
     */
    public void setState(int state) {
        this.state = state;
    }
}
