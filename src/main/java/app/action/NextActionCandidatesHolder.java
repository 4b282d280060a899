/*
 * Lets action types expose the actions that may follow them through one method.
 */
package app.action;

import java.util.List;

public interface NextActionCandidatesHolder {
    List<Action> getNextActionCandidates();
}
