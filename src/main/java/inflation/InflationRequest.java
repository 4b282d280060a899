package inflation;

/**
 * One inflation pass; the factories receive it with each tag they are asked to create.
 */
public final class InflationRequest {
}
