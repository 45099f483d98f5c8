// Stand-in for the fragment library's FragmentManager; only the member the dead branch of DispatchRunnable calls.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentManager {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    /** Runs and clears the pending actions; true if there were any. */
    public boolean execPendingActions(boolean allowStateLoss) {
        ArrayList<Runnable> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
        return !actions.isEmpty();
    }
}
