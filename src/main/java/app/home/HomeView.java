package app.home;

/**
 * Home screen states; showMessage takes a string resource id and two flags.
 */
public interface HomeView {
    void showLaunchScreen();

    void showContent();

    void showEmptyState();

    void showMessage(int messageResId, boolean loading, boolean error);

    void showOnboarding();
}
