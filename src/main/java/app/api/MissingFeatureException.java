/*
 * An unchecked exception naming a missing feature, whose message is "Missing " followed by the
 * feature's string form.
 */
package app.api;

/**
 * Exception to indicate that a particular feature is missing.
 */
public final class MissingFeatureException extends UnsupportedOperationException {
    private final s2.d_2 feature;

    public MissingFeatureException(s2.d_2 feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        String featureText = String.valueOf(this.feature);
        // The extra 8 is the length of "Missing ", and a null feature prints as "Missing null".
        StringBuilder stringBuilder = new StringBuilder(featureText.length() + 8);
        stringBuilder.append("Missing ");
        stringBuilder.append(featureText);
        return stringBuilder.toString();
    }
}
