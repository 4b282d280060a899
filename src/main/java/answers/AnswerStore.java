/*
 * Declares a store of ordered answer-id lists keyed by question id, with set, promote, remove and
 * read operations, plus a listener told which question changed.
 */
package answers;

import java.util.List;

public interface AnswerStore {
   void promoteAnswer(final String questionId, final String answerId);

   void removeAnswer(final String questionId, final String answerId);

   void removeChangeListener(final AnswerStore.ChangeListener listener);

   void addChangeListener(final AnswerStore.ChangeListener listener);

   void setAnswer(final String questionId, final String answerId);

   List<String> getAnswers(final String questionId);

   public interface ChangeListener {
      void onChanged(final String questionId);
   }
}
