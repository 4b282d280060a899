/*
 * Contract for requesting a placement by key, reading back the current request, starting the
 * manager and showing the placement.
 */
package app.sollevik.placement;

public interface PlacementManager {
    void start();

    PlacementRequest requestPlacement(String placementKey);

    PlacementRequest getRequestedPlacement();

    void showPlacement();
}
