/*
 * Keeps an ordered list of answer ids for each question id in a HashMap mirrored to one
 * SharedPreferences string holding a JSON object of arrays. The four answer methods first call
 * ensureLoaded, which fills the map from preferences once. Each change they apply then rewrites
 * the whole JSON through persist and notifies every registered listener with the question id.
 */
package answers;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SharedPrefsAnswerStore implements AnswerStore {
   public final SharedPreferences preferences;
   public final HashMap<String,List<String>> answers;
   public final ArrayList<AnswerStore.ChangeListener> listeners;
   /**
    * Set only after a full parse; a JSONException leaves it false, so the next answer call retries
    * the load.
    */
   public boolean loaded;

   public final void ensureLoaded() {
      if (!this.loaded) {
         HashMap<String, List<String>> answers = this.answers;
         // A missing key yields an empty object, so a fresh install starts with no answers.
         String json = this.preferences.getString("question_id_to_answer_ids", "{}");
         // Parsing into a separate map and merging only on success keeps a malformed value from
         // leaving the cache half filled.
         HashMap<String, List<String>> parsed = new HashMap<>();

         try {
            JSONObject answersObj = new JSONObject(json);
            Iterator<String> keys = answersObj.keys();

            while (keys.hasNext()) {
               String questionId = keys.next();
               ArrayList<String> answerIds = new ArrayList<>();
               JSONArray answerAry = answersObj.getJSONArray(questionId);
               for (int i = 0; i < answerAry.length(); i++) {
                  answerIds.add(answerAry.getString(i));
               }
               parsed.put(questionId, answerIds);
            }
         } catch (JSONException e) {
            throw new IllegalStateException(e);
         }

         answers.putAll(parsed);
         this.loaded = true;
      }
   }

   /**
    * Serializes the whole map, not just the changed question, and saves it with apply, which
    * updates memory at once and writes to disk in the background.
    */
   public final void persist() {
      SharedPreferences.Editor editor = this.preferences.edit();
      HashMap<String, List<String>> answers = this.answers;
      JSONObject json = new JSONObject();
      Set<String> keys = answers.keySet();

      for(String key : keys) {
         List<String> val = answers.get(key);
         // Keys mapped to null are left out of the JSON, so they vanish after the next load.
         if (val != null) {
            JSONArray answerAry = new JSONArray();
            for (String s : val) {
               answerAry.put(s);
            }

            try {
               json.put(key, answerAry);
            } catch (JSONException e) {
               throw new IllegalStateException(e);
            }
         }
      }

      editor.putString("question_id_to_answer_ids", json.toString()).apply();
   }

   /**
    * Moves answerId to the end of the question's list, adding it if absent: promoting "a" in [a,
    * b, c] gives [b, c, a]. An unknown question or a null list falls back to setAnswer.
    */
   @Override
   public final void promoteAnswer(final String questionId, final String answerId) {
      this.ensureLoaded();
      if (this.answers.containsKey(questionId)) {
         List val = (List)this.answers.get(questionId);
         if (val == null) {
            this.setAnswer(questionId, answerId);
            return;
         }

         val.remove(answerId);
         val.add(answerId);
         this.answers.put(questionId, val);
         this.persist();

         for (Object listener : this.listeners) {
            ((AnswerStore.ChangeListener) listener).onChanged(questionId);
         }
      } else {
         this.setAnswer(questionId, answerId);
      }
   }

   /**
    * Drops the first occurrence of answerId. An unknown question or null list is a no-op, but a
    * known question still persists and notifies even if the id was not in its list.
    */
   @Override
   public final void removeAnswer(final String questionId, final String answerId) {
      this.ensureLoaded();
      if (this.answers.containsKey(questionId)) {
         List val = (List)this.answers.get(questionId);
         if (val == null) {
            return;
         }

         val.remove(answerId);
         this.answers.put(questionId, val);
         this.persist();

         for (Object listener : this.listeners) {
            ((AnswerStore.ChangeListener) listener).onChanged(questionId);
         }
      }
   }

   @Override
   public final void removeChangeListener(final AnswerStore.ChangeListener listener) {
      this.listeners.remove(listener);
   }

   /**
    * Skips a listener already present by equals, so each is notified once per change.
    */
   @Override
   public final void addChangeListener(final AnswerStore.ChangeListener listener) {
      if (!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }
   }

   /**
    * Replaces any existing list with a one-element list, discarding the question's earlier
    * answers.
    */
   @Override
   public final void setAnswer(final String questionId, final String answerId) {
      this.ensureLoaded();
      List val = (List)(new ArrayList());
      val.add(answerId);
      this.answers.put(questionId, val);
      this.persist();

      for (Object listener : this.listeners) {
         ((AnswerStore.ChangeListener) listener).onChanged(questionId);
      }
   }

   /**
    * Returns a new list every time, so callers cannot alter the cached one; it is empty for an
    * unknown question or a null entry.
    */
   @Override
   public final List<String> getAnswers(final String questionId) {
      this.ensureLoaded();
      if (!this.answers.containsKey(questionId)) {
         return new ArrayList<>();
      }

      List<String> answerIds = this.answers.get(questionId);
      if (answerIds == null) {
         return new ArrayList<>();
      }
      return new ArrayList<>(answerIds);
   }

   public SharedPrefsAnswerStore(final SharedPreferences preferences) {
      super();
      this.preferences = preferences;
      this.answers = new HashMap<>();
      this.listeners = new ArrayList<>();
   }
}
