package flowapi;

/**
 * What a review request gives back, to be handed to the launch of the review flow.
 */
public interface FlowInfo {
}
