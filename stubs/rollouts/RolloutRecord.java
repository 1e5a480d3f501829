// Stand-in for Crashlytics' rollout assignment of a report (com.google.firebase:firebase-crashlytics,
// not served): the remote-config parameter, its value, the template version and the rollout variant.
package rollouts;

public final class RolloutRecord {
    public final VariantInfo variant;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    RolloutRecord(VariantInfo variant, String parameterKey, String parameterValue, long templateVersion) {
        this.variant = variant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    /** Collects the fields; bit 1 of {@link #setFlags} records that templateVersion was set. */
    public static final class Builder {
        public VariantInfo variant;
        public String parameterKey;
        public String parameterValue;
        public long templateVersion;
        public int setFlags;

        /** The record, or IllegalStateException naming every required field that is missing. */
        public RolloutRecord build() {
            StringBuilder missing = new StringBuilder();
            if (variant == null) missing.append(" rolloutVariant");
            if (parameterKey == null) missing.append(" parameterKey");
            if (parameterValue == null) missing.append(" parameterValue");
            if ((setFlags & 1) == 0) missing.append(" templateVersion");
            if (missing.length() > 0) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new RolloutRecord(variant, parameterKey, parameterValue, templateVersion);
        }
    }
}
