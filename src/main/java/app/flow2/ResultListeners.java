package app.flow2;

public interface ResultListeners {

    /**
     * Neither outcome carries a payload. Callers learn only which of the two occurred.
     */
    interface Listener {
        void onSuccess();

        void onFailure();
    }

}
