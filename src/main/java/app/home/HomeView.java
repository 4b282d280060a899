package app.home;

/**
 * Home screen states that the presenter and its observers switch between.
 */
public interface HomeView {
    void hideMessage();

    void showContent();

    void showEmptyState();

    void showMessage(int messageResId, boolean loading, boolean error);

    void showOnboarding();
}
